/*
 * Handles a failed app open ad load. It clears the manager's loading and waiting flags on the
 * SDK's thread, then posts the failure to the listener through the main handler.
 */
package unnamed;

import android.util.Log;

import ads_mobile_sdk.AdLoadCallback;

/**
 * The end of an app open ad load, reported on the SDK's thread: the load is over, and the listener
 * hears of the failure on the main thread unless the manager was destroyed meanwhile.
 */
public final class AppOpenLoadHandler implements AdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadHandler(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(String message) {
        Log.d("AppOpenManager", "App open ad failed to load: " + message);
        manager.loadingAd = false;
        manager.waitingToShow = false;
        manager.mainHandler.post(() -> {
            // The flag is checked when the posted code runs, so a manager disabled after the
            // failure is not reported to.
            if (!manager.disabled) {
                manager.listener.onFailure(message);
            }
        });
    }
}
