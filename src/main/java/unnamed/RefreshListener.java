package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh on CategoryListFragment: reload the source. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CategoryListFragment fragment;
    public final boolean flag;

    public RefreshListener(CategoryListFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void onRefresh() {
        fragment.loadSongs();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
