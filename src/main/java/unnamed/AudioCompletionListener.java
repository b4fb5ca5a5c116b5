/*
 * Resets the player screen when a MediaPlayer finishes: it marks the player as not prepared, shows
 * the play icon again and moves the seek bar back to zero.
 */
package unnamed;

import android.media.MediaPlayer;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ReproductorDeAudio player;

    public AudioCompletionListener(ReproductorDeAudio reproductorDeAudio) {
        this.player = reproductorDeAudio;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ReproductorDeAudio reproductorDeAudio = this.player;
        // Writes straight into the player's public fields; nothing here stops or releases the
        // MediaPlayer.
        reproductorDeAudio.prepared = false;
        reproductorDeAudio.playPauseButton.setImageResource(R.drawable.crisaudio__biblia_ic_play);
        reproductorDeAudio.seekBar.setProgress(0);
    }
}
