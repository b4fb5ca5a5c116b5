package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The banner's network callback: kind 0, target an AdaptiveBanner. (The merged library roles of
 * this name, WorkManager's and the ads SDK's network monitors, are not part of the app.)
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public NetworkCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        // Only kind 0 reacts here. Other kinds fall through to the platform default.
        switch (this.kind) {
            case 0:
                AdaptiveBanner adaptiveBanner = (AdaptiveBanner) this.target;
                // Posted to the banner's handler, so the task runs on that handler's thread.
                adaptiveBanner.handler.post(new BannerTask(adaptiveBanner, 5));
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 0:
                // 16 is NET_CAPABILITY_VALIDATED. The banner task is posted only for a validated
                // network.
                if (networkCapabilities.hasCapability(16)) {
                    AdaptiveBanner adaptiveBanner = (AdaptiveBanner) this.target;
                    adaptiveBanner.handler.post(new BannerTask(adaptiveBanner, 5));
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                ((AdaptiveBanner) this.target).handler.post(new DeferredCallbackTask(1, this));
                return;
            default:
                return;
        }
    }
}
