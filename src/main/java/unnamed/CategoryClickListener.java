/*
 * Handles the two buttons of a book's chapter list. Back goes through the activity's back
 * dispatcher, and download all starts a download for every chapter whose title is not in
 * completedTitles.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/** CategoryFragment: 0 toolbar back; 1 "download all" (the chapters not downloaded yet). */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;
    public final int kind;

    public CategoryClickListener(CategoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // onDownloadClick acts only on a row's download button, so each chapter goes as that tap.
        View download = new View(view.getContext());
        download.setId(biblia.cristiana.audio.R.id.download);
        ArrayList<ContentItem> items = fragment.items;
        for (int i = 0; i < items.size(); i++) {
            ContentItem item = items.get(i);
            // Chapters are matched by title, so a chapter sharing its title with a completed one
            // is skipped too.
            if (!CategoryFragment.completedTitles.contains(item.title)) {
                // Both index arguments are the loop index i.
                fragment.onDownloadClick(download, i, item, i);
            }
        }
        // A single refresh after the loop redraws every row at once.
        fragment.adapter.notifyDataSetChanged();
    }
}
