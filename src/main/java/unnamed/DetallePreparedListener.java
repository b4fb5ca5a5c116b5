/*
 * MediaPlayer callback that copies the prepared length into the detail screen's fields and views,
 * then enables the play button.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * The devotional's audio is ready: its length goes to the seek bar and times, play is enabled.
 * Playback waits for the play button.
 */
public final class DetallePreparedListener implements MediaPlayer.OnPreparedListener {
    public final DevocionalesDetalleActivity activity;

    public DetallePreparedListener(DevocionalesDetalleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Both readiness flags are set before any view changes.
        activity.playerPrepared = true;
        activity.audioLoaded = true;
        // getDuration can return -1 when the length is unknown. Math.max turns that into 0, so the
        // seek bar never gets a negative maximum.
        activity.durationMs = Math.max(0, mediaPlayer.getDuration());
        activity.seekBar.setMax(activity.durationMs);
        // The time labels start from position 0, measured against the new duration.
        activity.updateTimeLabels(0);
        activity.statusView.setVisibility(View.GONE);
        activity.playButton.setEnabled(true);
    }
}
