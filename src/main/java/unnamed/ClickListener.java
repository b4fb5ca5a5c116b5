/*
 * Handles the two buttons of a category's item list. Back goes through the activity's back
 * dispatcher, and download all starts a download for every item whose id is not in downloadedIds.
 */
package unnamed;

import android.view.View;

/** CategoryListFragment: 0 toolbar back; 1 "download all" (items whose id is not downloaded). */
public final class ClickListener implements View.OnClickListener {
    public final CategoryListFragment fragment;
    public final int kind;

    public ClickListener(CategoryListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // onDownloadClick acts only on a row's download button, so each item goes as that tap.
        View download = new View(view.getContext());
        download.setId(biblia.cristiana.audio.R.id.download);
        for (int i = 0; i < fragment.items.size(); i++) {
            // Each element is cast to ContentItem, so the list must hold only those.
            ContentItem item = (ContentItem) fragment.items.get(i);
            // Items are matched by id here, while the chapter list matches by title.
            if (!fragment.downloadedIds.contains(item.id)) {
                // Both index arguments are the loop index i.
                fragment.onDownloadClick(download, i, item, i);
            }
        }
        // A single full refresh after the loop, not one per item.
        fragment.adapter.notifyDataSetChanged();
    }
}
