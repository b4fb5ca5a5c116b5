/*
 * Dispatches seek-bar events by kind and casts the shared owner to the screen that kind names. The
 * two kinds seek at different moments. Kind 2 seeks continuously while the thumb is dragged. Kind
 * 0 only updates the time labels during the drag and seeks once, on release.
 */
package unnamed;

import android.widget.SeekBar;

import com.privovan.ReproductorDeAudio;
import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Seek bar listener of several players: {@code kind} names the owner's screen.
 * 0: the devotional detail (times follow the thumb, the audio jumps on release).
 * 2: ReproductorDeAudio seeks to where the user moves the bar.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object owner;

    public SeekBarListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 0 && fromUser) {
            ((DevocionalesDetalleActivity) owner).updateTimeLabels(progress);
        }
        if (kind == 2 && fromUser) {
            ((ReproductorDeAudio) owner).mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Kind 2 does nothing on release because it has already seeked during the drag.
        if (kind == 0) {
            DevocionalesDetalleActivity activity = (DevocionalesDetalleActivity) owner;
            // No seek happens before the player is prepared or when it is null. An
            // IllegalStateException from seekTo is swallowed so that syncProgress still runs.
            if (activity.playerPrepared && activity.mediaPlayer != null) {
                try {
                    // getProgress is read at release, so this is the final thumb position.
                    activity.mediaPlayer.seekTo(seekBar.getProgress());
                } catch (IllegalStateException ignored) {
                }
                activity.syncProgress();
            }
        }
    }
}
