/*
 * Shows or hides the loading indicator on MediaPlayer's buffering start and end info events, and
 * ignores every other info event.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

/**
 * Shows the loading indicator while the stream buffers.
 */
public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final ReproductorDeAudio player;

    public PlayerInfoListener(ReproductorDeAudio player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.player.findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            this.player.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
        }
        // Returning false reports the info as not handled; the indicator has already changed
        // either way.
        return false;
    }
}
