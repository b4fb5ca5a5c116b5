/*
 * Stores whichever screen created it and, when an error arrives, chooses what to show by that
 * owner's runtime type.
 */
package unnamed;

import android.media.MediaPlayer;

import com.privovan.ReproductorDeAudio;
import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * A player error shows the owner's error state. Each owner screen has its own constructor; the
 * devotional detail shows the audio error and releases the player.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final Object owner;

    public PlayerErrorListener(ReproductorDeAudio reproductorDeAudio) {
        this.owner = reproductorDeAudio;
    }

    public PlayerErrorListener(DevocionalesDetalleActivity detail) {
        this.owner = detail;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Any owner that is not a ReproductorDeAudio is taken to be the devotional detail.
        if (this.owner instanceof ReproductorDeAudio) {
            ((ReproductorDeAudio) this.owner).showError("Error al reproducir el audio");
        } else {
            ((DevocionalesDetalleActivity) this.owner).showAudioError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
