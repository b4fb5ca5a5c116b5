/*
 * Reads the repeat count from the dialog, preferring a checked radio button over the text field.
 * It then writes the count into the shared player service and resets its progress. It also records
 * on AppActivity whether the count came from a preset, sets the fragment's flags, shows a toast,
 * refreshes the icons and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.service.MediaPlayerService;

/**
 * "On" of the repeat dialog: the count is the checked preset (3, 5, 9, 11, 108) or the typed number;
 * repeat goes on and shuffle off.
 */
public final class RepeatCountClickListener implements View.OnClickListener {
    public final StreamingPlayerFragment fragment;
    public final RadioGroup radioGroup;
    public final View dialogView;
    public final EditText countEditText;
    public final AlertDialog dialog;

    public RepeatCountClickListener(StreamingPlayerFragment fragment, RadioGroup radioGroup, View dialogView,
                                    EditText countEditText, AlertDialog dialog) {
        this.fragment = fragment;
        this.radioGroup = radioGroup;
        this.dialogView = dialogView;
        this.countEditText = countEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int count;
        int checked = radioGroup.getCheckedRadioButtonId();
        if (checked != -1) {
            // The count is parsed from the button's own label, so every preset label must be a
            // plain integer. For example, a button reading 9 gives count 9.
            count = Integer.parseInt(((RadioButton) dialogView.findViewById(checked)).getText().toString());
            AppActivity.presetRepeatCount = true;
        } else {
            String typed = countEditText.getText().toString().trim();
            // An empty field returns early, leaving the dialog open and changing nothing.
            if (typed.isEmpty()) {
                return;
            }
            // Text that is not a number makes parseInt throw NumberFormatException.
            count = Integer.parseInt(typed);
            AppActivity.presetRepeatCount = false;
        }
        MediaPlayerService service = AppActivity.playerService;
        // With no service, only the fragment flags, the toast and the icons below change.
        if (service != null) {
            service.repeatCount = count;
            // Resetting repeatsDone starts the new count from zero instead of continuing the
            // previous run.
            service.repeatsDone = 0;
            service.repeatOn = true;
            service.shuffleOn = false;
        }
        fragment.isSeeking = true;
        fragment.isPaused = false;
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.cristiana_txt_repeat_on, count), Toast.LENGTH_SHORT).show();
        fragment.updateRepeatShuffleIcons(true, false);
        dialog.dismiss();
    }
}
