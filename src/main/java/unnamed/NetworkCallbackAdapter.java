package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

/**
 * kind picks the type target is cast to: 0 AdaptiveBanner, 1 NetworkStatusMonitor, and 2 and above
 * the ads_mobile_sdk types. A mismatched target fails with ClassCastException.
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
        // Only kinds 0 and 3 react here. Other kinds fall through to the platform default.
        switch (this.kind) {
            case 0:
                AdaptiveBanner adaptiveBanner = (AdaptiveBanner) this.target;
                // Posted to the banner's handler, so the task runs on that handler's thread.
                adaptiveBanner.handler.post(new BannerTask(adaptiveBanner, 5));
                return;
            case 3:
                ads_mobile_sdk.ca2 monitor = (ads_mobile_sdk.ca2) this.target;
                monitor.c.getClass();
                // The time is read when the callback fires and passed into the launched block.
                long elapsed = CursorUtil.toDuration(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS);
                WorkDispatcher dispatcher = ads_mobile_sdk.f01.a;
                TaskScope scope = monitor.b;
                ads_mobile_sdk.ak2 block = new ads_mobile_sdk.ak2(monitor, elapsed, network, null);
                SuspendLambdaWrapper wrapper = new SuspendLambdaWrapper(block, null, 2);
                CoroutineLauncher.launch(scope, EmptyScopeContext.INSTANCE, null, wrapper, 2);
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
            case 1:
                Logger2.get().debug(NetworkStatusMonitor.TAG, "Network capabilities changed: " + networkCapabilities);
                NetworkStatusMonitor statusMonitor = (NetworkStatusMonitor) this.target;
                statusMonitor.setState(statusMonitor.readState());
                return;
            case 2:
                ads_mobile_sdk.ra2 networkState = (ads_mobile_sdk.ra2) this.target;
                // Network and capabilities are written together under the target's lock, so
                // readers holding it see a matching pair.
                synchronized (networkState) {
                    networkState.d = network;
                    networkState.c = networkCapabilities;
                }
                return;
            // Covers kind 3 and any other kind not listed.
            default:
                ads_mobile_sdk.ca2 monitor = (ads_mobile_sdk.ca2) this.target;
                monitor.c.getClass();
                long elapsed = CursorUtil.toDuration(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS);
                WorkDispatcher dispatcher = ads_mobile_sdk.f01.a;
                TaskScope scope = monitor.b;
                ads_mobile_sdk.mu block = new ads_mobile_sdk.mu(monitor, elapsed, network, networkCapabilities, null);
                CoroutineLauncher.launch(scope, EmptyScopeContext.INSTANCE, null, new SuspendLambdaWrapper(block, null, 2), 2);
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                ((AdaptiveBanner) this.target).handler.post(new DeferredCallbackTask(1, this));
                return;
            case 1:
                Logger2.get().debug(NetworkStatusMonitor.TAG, "Network connection lost");
                NetworkStatusMonitor statusMonitor = (NetworkStatusMonitor) this.target;
                statusMonitor.setState(statusMonitor.readState());
                return;
            case 2:
                ads_mobile_sdk.ra2 networkState = (ads_mobile_sdk.ra2) this.target;
                synchronized (networkState) {
                    // Clears state only when the lost network is the recorded one. Losing any
                    // other network leaves it unchanged.
                    if (network.equals(networkState.d)) {
                        networkState.d = null;
                        networkState.c = null;
                    }
                }
                return;
            default:
                ads_mobile_sdk.ca2 monitor = (ads_mobile_sdk.ca2) this.target;
                monitor.c.getClass();
                long elapsed = CursorUtil.toDuration(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS);
                WorkDispatcher dispatcher = ads_mobile_sdk.f01.a;
                TaskScope scope = monitor.b;
                ads_mobile_sdk.p7 block = new ads_mobile_sdk.p7(3, elapsed, null, monitor);
                CoroutineLauncher.launch(scope, EmptyScopeContext.INSTANCE, null, new SuspendLambdaWrapper(block, null, 2), 2);
                return;
        }
    }
}
