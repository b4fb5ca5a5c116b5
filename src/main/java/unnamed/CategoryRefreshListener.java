/*
 * Chooses the reload source by connectivity at the moment of the pull, then clears the spinner.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh on a book's chapters: reload (catalogue online, downloads offline). */
public final class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CategoryFragment fragment;

    public CategoryRefreshListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (ConnectivityChecker.isConnected(fragment.activity)) {
            fragment.loadItems();
        } else {
            fragment.loadDownloadedItems();
        }
        // The spinner is cleared as soon as the load calls return.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
