/*
 * Handles clicks for a playlist dialog fragment, with the behavior chosen by the action code fixed
 * at construction. For action 0 it closes the fragment's current dialog, inflates a
 * create-playlist layout into a new alert dialog, and hands that dialog to the cancel and create
 * button listeners. Any other action dismisses the fragment itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import biblia.cristiana.audio.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistDialogFragment fragment;

    public DialogClickListener(PlaylistDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 replaces this dialog with a create-playlist dialog; any other action
        // dismisses this dialog.
        switch (action) {
            case 0:
                // Only the fragment's Dialog is dismissed here, not the fragment, before the
                // replacement dialog is built from fragment.context.
                fragment.getDialog().dismiss();
                View inflate = ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.crisbib_create_playlist_dialog, null);
                AlertDialog f = new AlertDialog.Builder(fragment.context).create();
                // Back presses and outside taps do not close this dialog, so the two buttons wired
                // below are the way out.
                f.setCancelable(false);
                f.setView(inflate);
                Button button = (Button) inflate.findViewById(R.id.create_button);
                Button button2 = (Button) inflate.findViewById(R.id.cancel_button);
                EditText editText = (EditText) inflate.findViewById(R.id.playlist_et);
                button2.setOnClickListener(new DismissClickListener(fragment, 0, f));
                button.setOnClickListener(new CreateButtonClickListener(0, fragment, editText, f));
                f.show();
                // The window is read after show(), and it can be null, hence the check before
                // styling it.
                Window window = f.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Width is 88% of the screen width, e.g. a 1080-pixel display gives (int)
                    // (1080 * 0.88) = 950 pixels, while the height wraps the content.
                    window.setLayout(
                            (int) (fragment.context.getResources().getDisplayMetrics().widthPixels * 0.88f),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                fragment.dismiss();
                break;
        }
    }
}
