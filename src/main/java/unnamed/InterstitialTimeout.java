/*
 * Runs one of three unrelated jobs, picked by kind inside run. Owner and value are cast to the
 * types each kind expects, so a mismatched pair throws ClassCastException. Kind 22 reads downloads
 * on the calling thread and then posts the view updates to the main thread. Kinds 16 and 18 act on
 * their owner directly, and kind 18 changes views, so it has to run on the main thread already.
 * Any other kind does nothing.
 */
package unnamed;

import android.view.View;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesGuardadosActivity;

import java.util.ArrayList;

/**
 * Runnables with one owner and one value, chosen by kind:
 * 16 the devotional detail arrived (owner ClearButtonListener, value Devotional);
 * 18 the saved devotionals were read (owner DevocionalesGuardadosActivity, value ArrayList);
 * 22 (on its own thread) reads the downloaded items of the repository (value) and shows them in the
 * downloads screen (owner DownloadsFragment) on the main thread.
 */
public final class InterstitialTimeout implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public InterstitialTimeout(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                DownloadsFragment fragment = (DownloadsFragment) owner;
                // The repository read happens here, on whatever thread runs this Runnable, before
                // anything is posted to the UI.
                ArrayList<ContentItem> items = ((ContentRepository) value).getDownloadedItems();
                fragment.activity.runOnUiThread(() -> {
                    // The fragment may have been detached while the read ran; its views are then
                    // left as they are.
                    if (!fragment.isAdded()) {
                        return;
                    }
                    fragment.downloads = items;
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.errorLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    fragment.listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                    // An empty result shows the error layout with the empty message and hides the
                    // list. Otherwise the list gets a new adapter over the items.
                    if (items.isEmpty()) {
                        fragment.errorText.setText(R.string.downloads_empty);
                    } else {
                        fragment.listView.setAdapter(new SongListAdapter(fragment.activity, items, null, "DOWNLOADS"));
                    }
                });
                break;
            }
            case 16:
                ((ClearButtonListener) owner).onEpisodeLoaded((Devotional) value);
                break;
            case 18: {
                DevocionalesGuardadosActivity activity = (DevocionalesGuardadosActivity) owner;
                // When isAlive reports false, the result is dropped and loadStarted stays as it
                // was.
                if (!activity.isAlive()) {
                    return;
                }
                ArrayList<Devotional> saved = (ArrayList<Devotional>) value;
                // The next resume reads the list again, so what was saved or deleted meanwhile shows.
                activity.loadStarted = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.savedAdapter.setItems(saved);
                activity.emptyMessageView.setText(R.string.devocionales_guardados_empty);
                // The empty view shows only for an empty list.
                activity.emptyView.setVisibility(saved.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
