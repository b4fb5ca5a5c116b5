package unnamed;

import android.view.View;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Receives the answer of the devotional detail request (DispatchRunnable kind 3) for the detail
 * screen: a fresher episode is shown in place of the one the intent carried.
 */
public final class ClearButtonListener {
    public final DevocionalesDetalleActivity detail;

    public ClearButtonListener(DevocionalesDetalleActivity detail) {
        this.detail = detail;
    }

    public void onEpisodeLoaded(Devotional fresh) {
        if (!detail.isAlive()) {
            return;
        }
        detail.loadingBar.setVisibility(View.GONE);
        Devotional current = detail.episode;
        if (current != null && fresh.id == current.id) {
            // Counts never go back below what this screen already showed (its own view or amen).
            fresh.views = Math.max(fresh.views, current.views);
            fresh.amen = Math.max(fresh.amen, current.amen);
        }
        detail.episode = fresh;
        detail.bindEpisode(fresh);
    }

    public void onEpisodeFailed(Exception error) {
        if (detail.isAlive()) {
            // The episode from the intent stays on screen.
            detail.loadingBar.setVisibility(View.GONE);
        }
    }
}
