/*
 * One Runnable class serves three jobs, chosen by kind, and each reads the player's shared fields:
 * prepared, isPlaying, hasError and mediaPlayer. Kind 0 runs once and reports a timeout only if
 * preparation has not finished. Kind 1 polls every 100 ms until playback starts or is no longer
 * wanted. Any other kind updates the seek bar and the elapsed label, then leaves rescheduling to
 * scheduleProgressUpdate.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

import java.util.Locale;

/**
 * ReproductorDeAudio's timed jobs. 0: prepare timeout; 1: hides the loading indicator once
 * playback runs; 2: moves the seek bar and the elapsed time, every 100 ms while playing.
 */
public final class PlayerRunnable implements Runnable {
    public final ReproductorDeAudio player;
    public final int kind;

    public PlayerRunnable(ReproductorDeAudio player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ReproductorDeAudio reproductorDeAudio = this.player;
        switch (this.kind) {
            case 0:
                if (!reproductorDeAudio.prepared) {
                    reproductorDeAudio.showError("Tiempo de espera agotado al cargar el audio");
                }
                return;
            case 1:
                // mediaPlayer may still be null at this point, hence the check.
                if (reproductorDeAudio.mediaPlayer != null && reproductorDeAudio.mediaPlayer.isPlaying()) {
                    reproductorDeAudio.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                } else if (!reproductorDeAudio.hasError && reproductorDeAudio.isPlaying) {
                    // Posting this same instance again repeats kind 1 on the progress handler.
                    reproductorDeAudio.progressHandler.postDelayed(this, 100L);
                }
                return;
            default:
                if (reproductorDeAudio.mediaPlayer != null && reproductorDeAudio.prepared) {
                    int position = reproductorDeAudio.mediaPlayer.getCurrentPosition();
                    reproductorDeAudio.seekBar.setProgress(position);
                    // The position is in milliseconds: 75300 ms gives 75 seconds, which shows as
                    // 01:15.
                    int seconds = position / 1000;
                    ((TextView) reproductorDeAudio.findViewById(R.id.text_elapsed)).setText(
                            String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
                }
                // Rescheduling happens even when nothing was updated, so the ticks go on until
                // preparation completes.
                reproductorDeAudio.scheduleProgressUpdate();
                return;
        }
    }
}
