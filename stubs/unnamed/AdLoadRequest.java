// Stand-in for the Google ads SDK (never serves an ad): an ad request; only the ad unit id matters to the stand-in.
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public class AdLoadRequest {
    public final String adUnitId;

    public AdLoadRequest(String adUnitId, Set keywords, Object contentUrl, Map customTargeting, Bundle extras,
                         Set neighboringUrls, Set categoryExclusions, Map networkExtras, Object placement) {
        this.adUnitId = adUnitId;
    }
}
