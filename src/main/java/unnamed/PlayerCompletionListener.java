/*
 * On completion, marks the audio as finished, stops the progress callbacks, and pins the seek bar
 * and the time labels at the full duration.
 */
package unnamed;

import android.media.MediaPlayer;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * End of a devotional's audio: the player stops at the end and shows play again.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DevocionalesDetalleActivity activity;

    public PlayerCompletionListener(DevocionalesDetalleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.audioCompleted = true;
        // Removing the runnable first keeps a pending tick from overwriting the end position set
        // below.
        activity.mainHandler.removeCallbacks(activity.progressRunnable);
        activity.waveformView.setPlaying(false);
        activity.updatePlayButton(false);
        activity.seekBar.setProgress(activity.durationMs);
        activity.updateTimeLabels(activity.durationMs);
    }
}
