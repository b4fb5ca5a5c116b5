package unnamed;

import android.view.View;

import biblia.cristiana.audio.R;

import java.util.ArrayList;

/**
 * Runnables with one owner and one value, chosen by kind:
 * 22 (on an executor) reads the downloaded items of the repository (value) and shows them in the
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
                ArrayList<ContentItem> items = ((ContentRepository) value).getDownloadedItems();
                fragment.activity.runOnUiThread(() -> {
                    if (!fragment.isAdded()) {
                        return;
                    }
                    fragment.downloads = items;
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.errorLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    fragment.listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                    if (items.isEmpty()) {
                        fragment.errorText.setText(R.string.downloads_empty);
                    } else {
                        fragment.listView.setAdapter(new SongListAdapter(fragment.activity, items, null, "DOWNLOADS"));
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
