/*
 * Runs one of two activity methods on the main thread, chosen by kind.
 */
package unnamed;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Main-thread steps of the devotional detail: 1 sharing the audio failed, 2 fit the background
 * image to its view.
 */
public final class DetalleRunnable implements Runnable {
    public final DevocionalesDetalleActivity activity;
    public final int kind;

    public DetalleRunnable(DevocionalesDetalleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 shows the share error. Every other kind, not only 2, fits the background
        // image.
        if (kind == 1) {
            activity.showShareAudioError();
        } else {
            activity.fitBackgroundImage();
        }
    }
}
