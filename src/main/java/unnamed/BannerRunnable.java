/*
 * One Runnable class for the banner's posted steps, with kind choosing which AdaptiveBanner method
 * runs. kind 2 waits for the available width to stop changing before it loads, allowing at most
 * three extra passes.
 */
package unnamed;

/**
 * The banner's posted steps: 0 first layout after attach, 1 refresh, 2 layout pass (load once the
 * container's width has settled), 3 retry of a load that found no width yet, 4 load after the SDK
 * initialisation (when it succeeded).
 */
public final class BannerRunnable implements Runnable {
    private static final int MAX_LAYOUT_PASSES = 3;

    public final AdaptiveBanner banner;
    public final int kind;

    public BannerRunnable(AdaptiveBanner banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdaptiveBanner banner = this.banner;
        switch (kind) {
            case 0:
                banner.scheduleLayout();
                return;
            case 1:
                banner.requestLoad();
                return;
            case 2:
                if (banner.isActivityGone() || banner.bannerContainer == null) {
                    return;
                }
                int width = banner.getAvailableWidth();
                // Each change of width is recorded and rechecked 150 ms later; after three such
                // reposts, the fourth run loads even if the width moved again.
                if (width != banner.lastWidth && banner.layoutPass < MAX_LAYOUT_PASSES) {
                    banner.lastWidth = width;
                    banner.layoutPass++;
                    // Reposting this same object keeps kind 2 for the next pass.
                    banner.bannerContainer.postDelayed(this, 150L);
                    return;
                }
                banner.requestLoad();
                return;
            case 3:
                banner.loadAd();
                return;
            default:
                // kind 4 and any other value load only once the SDK initialisation has been marked
                // done.
                if (MobAdsInitializer.initialized) {
                    banner.loadAd();
                }
        }
    }
}
