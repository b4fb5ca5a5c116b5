/*
 * Forwards the user's drags of the seek bar straight to the activity's media player.
 */
package unnamed;

import android.widget.SeekBar;

import com.privovan.VideoActivity;

/**
 * VideoActivity's seek bar (kind 3): the video seeks to where the user moves the bar.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final VideoActivity activity;

    public SeekBarChangeHandler(int kind, VideoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without this check, every setProgress call made in code would also seek the player.
        if (fromUser) {
            // The bar's progress is passed unchanged, so the bar's range must be in the same units
            // that seekTo takes.
            this.activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
