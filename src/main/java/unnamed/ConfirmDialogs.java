/*
 * Builds a two-button alert on the given activity and shows it, with the caller's callbacks
 * attached to the yes and no buttons.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

/** The exit confirmation of the audio home. */
public final class ConfirmDialogs {
    private ConfirmDialogs() {
    }

    /**
     * The two callbacks serve directly as the button click listeners, so tapping a button runs
     * that callback, and the alert closes on either button.
     */
    public static void showExitConfirmation(MainActivity activity, ExitConfirmCallback confirm, ExitCancelCallback cancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cristiana_txt_exit_title)
                .setMessage(R.string.cristiana_txt_exit_message)
                .setPositiveButton(R.string.cristiana_txt_yes, confirm)
                .setNegativeButton(R.string.cristiana_txt_no, cancel)
                .show();
    }
}
