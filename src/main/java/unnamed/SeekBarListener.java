package unnamed;

import android.widget.SeekBar;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Seek bar listeners, chosen by kind: 0 the devotional detail (times follow the thumb, the audio
 * jumps on release).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object owner;

    public SeekBarListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 0 && fromUser) {
            ((DevocionalesDetalleActivity) owner).updateTimeLabels(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (kind == 0) {
            DevocionalesDetalleActivity activity = (DevocionalesDetalleActivity) owner;
            if (activity.playerPrepared && activity.mediaPlayer != null) {
                try {
                    activity.mediaPlayer.seekTo(seekBar.getProgress());
                } catch (IllegalStateException ignored) {
                }
                activity.syncProgress();
            }
        }
    }
}
