/*
 * Carries an error to the main thread and handles it according to kind. Kind 22 passes it to
 * ClearButtonListener.onEpisodeFailed, and kind 24 updates the DevocionalesActivity that owns the
 * failed LoadRequest. owner must be the type that kind expects or the cast throws, and any other
 * kind does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesActivity;

/**
 * Failures posted to the main thread, chosen by kind: 22 the devotional detail request
 * (owner ClearButtonListener), 24 a devotional list page (owner LoadRequest).
 */
public final class DevotionalFailureRunnable implements Runnable {
    public final Object owner;
    public final Exception error;
    public final int kind;

    public DevotionalFailureRunnable(Object owner, Exception error, int kind) {
        this.owner = owner;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22:
                ((ClearButtonListener) owner).onEpisodeFailed(error);
                break;
            case 24: {
                LoadRequest request = (LoadRequest) owner;
                DevocionalesActivity activity = request.owner;
                // When the activity is no longer active, none of its fields or views are changed.
                if (!activity.isActive()) {
                    return;
                }
                // loadingMore is cleared on both paths so the footer can ask for a page again.
                activity.loadingMore = false;
                if (request.reset) {
                    // Page 1 failed: the empty view with its retry button takes the screen.
                    activity.refreshing = false;
                    activity.loadingView.setVisibility(View.GONE);
                    // The empty view appears only when no episodes are listed, so a failed refresh
                    // keeps the cards already loaded on screen.
                    if (((java.util.ArrayList) activity.episodeAdapter.items).isEmpty()) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A later page failed: the footer offers to ask again.
                    Toast.makeText(activity, R.string.devocionales_page_error, Toast.LENGTH_SHORT).show();
                    // After a later page fails, endReached is set and a toast reports the error.
                    activity.endReached = true;
                }
                // The footer is redrawn from the flags just changed.
                activity.updateFooterState();
                break;
            }
            default:
                break;
        }
    }
}
