/*
 * Keeps the request id taken when the load began. On failure it posts to the banner's handler,
 * which compares that id with banner.requestId; a late failure from an older request therefore
 * only clears loading and changes nothing else.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import ads_mobile_sdk.AdLoadCallback;

/**
 * The end of a banner load, reported on the SDK's thread and handled on the banner's handler. A
 * failed load of the current request keeps the container collapsed and counts a retry.
 */
public final class AdLoadListener implements AdLoadCallback {
    public final int requestId;
    public final int kind;
    public final AdaptiveBanner banner;

    public AdLoadListener(int requestId, int kind, AdaptiveBanner banner) {
        this.requestId = requestId;
        this.kind = kind;
        this.banner = banner;
    }

    @Override
    public void onAdFailedToLoad(String message) {
        banner.handler.post(() -> {
            // Cleared before the staleness check, so every finished request resets it.
            banner.loading = false;
            if (requestId != banner.requestId || banner.isActivityGone()) {
                return;
            }
            Log.w("AdaptiveBanner", "Banner no disponible: " + message);
            banner.retryCount++;
            banner.pendingRefresh = true;
            if (banner.adView != null) {
                banner.adView.setVisibility(View.GONE);
            }
            // A height of 0 and a hidden anchor leave no empty gap where the banner would be.
            banner.setContainerHeight(0);
            banner.setAnchorVisible(false);
            banner.maybeScheduleRefresh();
        });
    }
}
