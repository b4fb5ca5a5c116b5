/*
 * Toggles the player's MediaPlayer between pause and start, keeping the button icon and the
 * isPlaying flag in step with it.
 */
package unnamed;

import android.view.View;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

/**
 * ReproductorDeAudio's play/pause button (kind 0): pauses a playing stream, or starts a prepared
 * one again and resumes the progress updates.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final int kind;
    public final ReproductorDeAudio player;

    public PlayPauseClickListener(int kind, ReproductorDeAudio player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        ReproductorDeAudio reproductorDeAudio = this.player;
        // mediaPlayer is used without a null check, so it must exist by the time this button can
        // be tapped.
        if (reproductorDeAudio.mediaPlayer.isPlaying()) {
            reproductorDeAudio.mediaPlayer.pause();
            reproductorDeAudio.playPauseButton.setImageResource(R.drawable.crisaudio__biblia_ic_play);
            reproductorDeAudio.isPlaying = false;
        } else if (reproductorDeAudio.prepared) {
            reproductorDeAudio.mediaPlayer.start();
            reproductorDeAudio.playPauseButton.setImageResource(R.drawable.ic_pause);
            reproductorDeAudio.isPlaying = true;
            reproductorDeAudio.scheduleProgressUpdate();
        }
    }
}
