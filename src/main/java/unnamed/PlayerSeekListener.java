/*
 * Passes the user's drags on the circular seek bar to the shared AppActivity.playerService.
 */
package unnamed;

import com.EvneLia.AudioCristiana.comun.ui.CircularSeekBar;

/** A seek on the player's circular bar moves playback there. */
public final class PlayerSeekListener implements CircularSeekBar.OnCircularSeekBarChangeListener {
    public final StreamingPlayerFragment fragment;

    public PlayerSeekListener(StreamingPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out progress set by code, which would otherwise seek back to the value
        // just shown; while the service is null, the drag is dropped.
        if (fromUser && AppActivity.playerService != null) {
            AppActivity.playerService.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
    }
}
