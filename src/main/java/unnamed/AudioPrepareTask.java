/*
 * Runs off the UI thread. It sets the player's MediaPlayer source to its audio URL, attaches its
 * listeners, arms the prepare timeout, and then starts asynchronous preparation. Any exception
 * shows the Spanish error message instead.
 */
package unnamed;

import com.privovan.ReproductorDeAudio;

/**
 * Sets the stream's source and starts preparing it, off the UI thread. The prepare timeout
 * (PlayerRunnable 0) is armed before preparing starts.
 */
public final class AudioPrepareTask implements Runnable {
    public static final long PREPARE_TIMEOUT_MS = 20000L;
    public final ReproductorDeAudio player;
    public final int kind;

    public AudioPrepareTask(ReproductorDeAudio player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ReproductorDeAudio reproductorDeAudio = this.player;
        try {
            reproductorDeAudio.mediaPlayer.setDataSource(reproductorDeAudio.audioUrl);
            reproductorDeAudio.attachListeners();
            // The timeout is posted before prepareAsync, so it is already pending if preparation
            // never reports back; after 20000 ms it runs the player's prepareTimeout.
            reproductorDeAudio.timeoutHandler.postDelayed(reproductorDeAudio.prepareTimeout, PREPARE_TIMEOUT_MS);
            reproductorDeAudio.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            reproductorDeAudio.showError("No se pudo cargar el audio");
        }
    }
}
