/*
 * A Runnable that passes control to the banner's maybeScheduleRefresh, which decides whether a
 * refresh is needed.
 */
package unnamed;

/**
 * Network back (available or validated): a banner that still waits for its load is refreshed.
 */
public final class BannerTask implements Runnable {
    public final AdaptiveBanner banner;
    public final int kind;

    public BannerTask(AdaptiveBanner banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void run() {
        banner.maybeScheduleRefresh();
    }
}
