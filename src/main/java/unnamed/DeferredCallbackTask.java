/*
 * Runs when the network is lost. It cancels the banner's queued refresh and, if the banner has no
 * ad, flags a load for later.
 */
package unnamed;

/**
 * Network lost: the banner's refresh waits for the network, and a banner without an ad is marked
 * to load when it returns.
 */
public final class DeferredCallbackTask implements Runnable {
    public final int kind;
    public final NetworkCallbackAdapter callback;

    public DeferredCallbackTask(int kind, NetworkCallbackAdapter callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        // callback.target must be an AdaptiveBanner, or this cast throws.
        AdaptiveBanner banner = (AdaptiveBanner) callback.target;
        // Removes only a refresh still waiting in this handler's queue; a refresh already running
        // is not stopped.
        banner.handler.removeCallbacks(banner.refreshRunnable);
        // A null adView leaves pendingRefresh as it was, as does a view that already holds an ad.
        if (banner.adView != null && banner.adView.ad == null) {
            banner.pendingRefresh = true;
        }
    }
}
