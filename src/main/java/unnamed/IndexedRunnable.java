/*
 * Syncs once per run and reschedules only while audio plays, so the loop stops itself at pause or
 * end and has to be posted again to restart.
 */
package unnamed;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Kind 4: the playback tick of the devotional detail; moves the seek bar and times and comes back
 * every 250 ms while the audio plays.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final DevocionalesDetalleActivity activity;

    public IndexedRunnable(int kind, DevocionalesDetalleActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncProgress();
        if (activity.isAudioPlaying()) {
            activity.mainHandler.postDelayed(this, 250);
        }
    }
}
