/*
 * Resizes a dialog's window when it is shown: a fixed share of the screen width, and the height
 * its content needs.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

import com.privovan.versiculohoy.VersiculoHoyActivity;

/** Sizes a verse-screen dialog once shown: 92% of the screen width, the height of its content. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final VersiculoHoyActivity activity;
    public final Dialog dialog;

    public DialogShowListener(VersiculoHoyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        Window window = dialog.getWindow();
        // getWindow can return null, and then nothing is resized. Example: a 1080-pixel-wide
        // screen gives 1080 × 0.92 = 993.6, cast down to 993.
        if (window != null) {
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.92f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
