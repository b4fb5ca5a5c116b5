// Stand-in for the Google ads SDK (never serves an ad): adaptive banner sizes.
package unnamed;

import android.content.Context;

public final class AdSizes {
    /**
     * An anchored adaptive banner: the given width, and 15% of the screen height kept between 50
     * and 90 dp (below maxHeightDp when that is above 0).
     */
    public static BannerSize getAdaptive(Context context, int widthDp, int maxHeightDp) {
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        int height = Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f)));
        if (maxHeightDp > 0) {
            height = Math.min(height, maxHeightDp);
        }
        return new BannerSize(widthDp, height);
    }
}
