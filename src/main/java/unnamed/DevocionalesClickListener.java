/*
 * Click listener for the devotional list: kind 0 asks for the next page, and any other kind
 * reloads the list.
 */
package unnamed;

import android.view.View;

import com.privovan.reflexiones.DevocionalesActivity;

/**
 * Clicks of the devotional list: 0 the footer asks for the next page, 1 the retry button reloads.
 */
public final class DevocionalesClickListener implements View.OnClickListener {
    public final DevocionalesActivity activity;
    public final int kind;

    public DevocionalesClickListener(DevocionalesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // Blocks duplicate requests. Nothing happens while a refresh or a page load is
            // running, when no more items exist, or when the activity is not active.
            if (!activity.isActive() || !activity.hasMoreItems || activity.refreshing || activity.loadingMore) {
                return;
            }
            // loadingMore is set before the fetch so that a second tap during it stops at the
            // guard. DevotionalFailureRunnable clears it if the page fails.
            activity.loadingMore = true;
            activity.fetchPage(activity.nextPage, false);
        } else {
            activity.reloadEpisodes();
        }
    }
}
