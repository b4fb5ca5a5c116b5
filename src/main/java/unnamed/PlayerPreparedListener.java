/*
 * Reacts to a MediaPlayer finishing preparation on the ReproductorDeAudio screen. It cancels the
 * pending prepare timeout, marks playback as active and sizes the seek bar and duration label. It
 * then starts playback and schedules progress and buffering updates, and a failed start is
 * reported through showError.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

import java.util.Locale;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ReproductorDeAudio player;

    public PlayerPreparedListener(ReproductorDeAudio reproductorDeAudio) {
        this.player = reproductorDeAudio;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        ReproductorDeAudio reproductorDeAudio = this.player;
        // The timeout is cancelled first so its task cannot report a failure after preparation has
        // succeeded.
        reproductorDeAudio.timeoutHandler.removeCallbacks(reproductorDeAudio.prepareTimeout);
        reproductorDeAudio.isPlaying = true;
        reproductorDeAudio.hasError = false;
        reproductorDeAudio.runOnUiThread(new PlayerUiRunnable(reproductorDeAudio, 1));
        reproductorDeAudio.seekBar.setMax(reproductorDeAudio.mediaPlayer.getDuration());
        int duration = reproductorDeAudio.mediaPlayer.getDuration();
        TextView textView = (TextView) reproductorDeAudio.findViewById(R.id.text_duration);
        // Duration is in milliseconds. For example, 185000 ms gives 185 s, which is 3 minutes and
        // 5 seconds and the label " 03:05". Minutes are never folded into hours, so 3725 s shows
        // 62:05.
        int i = duration / 1000;
        int minutes = i / 60;
        int seconds = i % 60;
        Locale locale = Locale.getDefault();
        String str = " ";
        Object[] objArr = new Object[]{minutes, seconds};
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(String.format(locale, "%02d:%02d", objArr));
        textView.setText(sb.toString());
        try {
            // Any exception from start or the UI work that follows it lands in the catch and is
            // shown as an error message.
            reproductorDeAudio.mediaPlayer.start();
            reproductorDeAudio.prepared = true;
            reproductorDeAudio.playPauseButton.setImageResource(R.drawable.ic_pause);
            if (!reproductorDeAudio.hasError && reproductorDeAudio.isPlaying) {
                reproductorDeAudio.progressHandler.postDelayed(reproductorDeAudio.bufferingTask, 100);
            }
            reproductorDeAudio.scheduleProgressUpdate();
            Toast.makeText(reproductorDeAudio, "Audio cargado correctamente", Toast.LENGTH_SHORT).show();
        } catch (Exception unused) {
            reproductorDeAudio.showError("Error al iniciar reproducci\u00f3n");
        }
    }
}
