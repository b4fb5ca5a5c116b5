/*
 * Handles an app open ad that fails to show. It logs the SDK's message, has the manager drop its
 * ad, and then has the manager tell the listener on the main thread.
 */
package unnamed;

import android.util.Log;

import ads_mobile_sdk.FullScreenCallback;

/**
 * The show callback of an app open ad: a show that fails drops the ad and ends the flow.
 */
public final class AdShowHandler implements FullScreenCallback {
    public final AppOpenAdManager manager;

    public AdShowHandler(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToShow(String message) {
        Log.e("AppOpenManager", "App open ad failed to show: " + message);
        manager.clearAd();
        manager.notifyListenerOnMain();
    }
}
