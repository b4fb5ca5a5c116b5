// Stand-in for the Google ads SDK (never serves an ad): a banner ad request, with the banner's size.
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestOptions extends AdLoadRequest {
    public final BannerSize adSize;

    public AdRequestOptions(String adUnitId, Set keywords, Object contentUrl, Map customTargeting, Bundle extras,
                            Set neighboringUrls, Set categoryExclusions, Map networkExtras, Object placement,
                            BannerSize adSize, List sizes, Object listener, boolean manualImpressions) {
        // The sizes list, listener and manual-impressions flag are dropped here, while the SDK's
        // banner request keeps them.
        super(adUnitId, keywords, contentUrl, customTargeting, extras, neighboringUrls, categoryExclusions,
                networkExtras, placement);
        this.adSize = adSize;
    }
}
