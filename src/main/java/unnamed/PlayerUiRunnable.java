/*
 * Runs UI switches posted for the player; only kind 1 does any work, and every other kind returns
 * at once.
 */
package unnamed;

import android.view.View;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

/**
 * UI-thread work for ReproductorDeAudio. 1: the stream is prepared, so the player shows in place
 * of the error layout and the loading indicator.
 */
public final class PlayerUiRunnable implements Runnable {
    public final ReproductorDeAudio player;
    public final int kind;

    public PlayerUiRunnable(ReproductorDeAudio player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // Showing the player while hiding both the error layout and the indicator leaves
                // only the player state on screen.
                this.player.playerLayout.setVisibility(View.VISIBLE);
                this.player.errorLayout.setVisibility(View.GONE);
                this.player.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
