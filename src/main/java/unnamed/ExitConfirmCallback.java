/*
 * Calls stopPlaybackService first, then finishAffinity, which finishes this activity and every
 * activity below it with the same affinity; the button index plays no part.
 */
package unnamed;

import android.content.DialogInterface;

import com.privovan.MainActivity;

/** Exit confirmed: stop playback and leave the app. */
public final class ExitConfirmCallback implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ExitConfirmCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopPlaybackService();
        activity.finishAffinity();
    }
}
