package unnamed;

import android.media.MediaPlayer;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Player errors of the devotional detail: the audio error is shown and the player released.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final DevocionalesDetalleActivity detail;

    public PlayerErrorListener(DevocionalesDetalleActivity detail) {
        this.detail = detail;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        detail.showAudioError();
        return true;
    }
}
