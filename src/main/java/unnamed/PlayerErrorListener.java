package unnamed;

import android.media.MediaPlayer;

import com.privovan.ReproductorDeAudio;

/**
 * A player error shows the owner's error state. Each owner screen has its own constructor.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final Object owner;

    public PlayerErrorListener(ReproductorDeAudio reproductorDeAudio) {
        this.owner = reproductorDeAudio;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.owner instanceof ReproductorDeAudio) {
            ((ReproductorDeAudio) this.owner).showError("Error al reproducir el audio");
        }
        return true;
    }
}
