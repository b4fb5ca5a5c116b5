/*
 * Runs one tick of the streaming player's progress display from the shared player service, then
 * asks the fragment for the next tick.
 */
package unnamed;

import com.EvneLia.AudioCristiana.service.MediaPlayerService;

import java.util.Locale;

/**
 * kind 16 (StreamingPlayerFragment): the player's progress tick every 100 ms. Reads the service's
 * position and duration into the seek bar and the two time texts; once the track is prepared the
 * controls are enabled and the play button shows the state.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public TaskRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Counts whole seconds, truncated: 125,900 ms gives 02:05. Minutes pass 59 instead of rolling
     * into hours, so 3,723,000 ms gives 62:03.
     */
    public static String mmss(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void run() {
        // owner must be a StreamingPlayerFragment, or this cast throws ClassCastException.
        StreamingPlayerFragment fragment = (StreamingPlayerFragment) owner;
        MediaPlayerService service = AppActivity.playerService;
        // This early return also skips the startProgressUpdates call at the end.
        if (service == null || !fragment.isAdded()) {
            return;
        }
        if (service.prepared) {
            int duration = service.getDuration();
            int position = service.getCurrentPosition();
            // While the user drags the bar, its max and progress are left alone, so the thumb does
            // not jump back.
            if (!fragment.isSeeking) {
                fragment.seekBar.setMax(duration);
                fragment.seekBar.setProgress(position);
            }
            fragment.currentDurationView.setText(mmss(position));
            fragment.finalDurationView.setText(mmss(duration));
            fragment.setControlsEnabled(true);
            fragment.updatePlayButton(AppActivity.isPlaying());
            fragment.playButton.setEnabled(true);
            fragment.playButton.setClickable(true);
        }
        // Called even before the track is prepared, so ticks continue while it loads.
        fragment.startProgressUpdates();
    }
}
