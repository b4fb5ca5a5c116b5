/*
 * Handles a pull-to-refresh for one of two owners, chosen by the constructor that built it. The
 * wallpapers constructor keeps the caller's kind, and the category constructor stores -1. In both
 * branches the spinner is turned off right after the reload is started, not when the reload
 * finishes.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of a list. Kind 17: the recent images grid downloads the list again when online,
 * otherwise shows the local table again. Given CategoryListFragment: reload the source.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public RefreshListener(int kind, RecentWallpapersFragment owner) {
        this.kind = kind;
        this.owner = owner;
        this.flag = false;
    }

    public RefreshListener(CategoryListFragment fragment, boolean flag) {
        // -1 selects the category branch in onRefresh.
        this.kind = -1;
        this.owner = fragment;
        this.flag = flag;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 17:
                RecentWallpapersFragment fragment = (RecentWallpapersFragment) owner;
                // Connectivity is checked at refresh time, so each pull chooses its source again
                // rather than reusing an earlier answer.
                if (ConnectivityChecker.isConnected(fragment.getContext())) {
                    fragment.loadWallpaper(AppUtils.recentListUrl());
                } else {
                    fragment.reloadData();
                }
                fragment.swipeRefresh.setRefreshing(false);
                break;
            case -1:
                ((CategoryListFragment) owner).loadSongs();
                ((CategoryListFragment) owner).swipeRefresh.setRefreshing(false);
                break;
        }
    }
}
