package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Callbacks chosen by kind: 14 the swipe refresh of the downloads screen (owner DownloadsFragment),
 * which reads the downloads again.
 */
public final class ResultCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (kind == 14) {
            ((DownloadsFragment) owner).loadDownloads();
        }
    }
}
