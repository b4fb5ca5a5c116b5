// Stand-in for the Google ads SDK (never serves an ad): the banner view's load callback: passes the result on to the app's listener.
package ads_mobile_sdk;

import unnamed.BannerView;

public final class am implements AdLoadCallback {
    public final AdLoadCallback listener;
    public final BannerView view;

    public am(AdLoadCallback listener, BannerView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAdFailedToLoad(String message) {
        listener.onAdFailedToLoad(message);
    }
}
