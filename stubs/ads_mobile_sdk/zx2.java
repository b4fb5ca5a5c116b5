// Stand-in for the Google ads SDK (never serves an ad): the loader of one ad request. It has no ad network to ask, so every load ends
// without an ad; a() gives the reason.
package ads_mobile_sdk;

import unnamed.AdLoadRequest;

public final class zx2 {
    public final j53 format;
    public final AdLoadRequest request;

    public zx2(j53 format, AdLoadRequest request) {
        this.format = format;
        this.request = request;
    }

    public String a() {
        if (request.adUnitId == null || request.adUnitId.isEmpty()) {
            return "Invalid request: no ad unit id";
        }
        return "No fill: the ads stand-in serves no " + format + " ad for " + request.adUnitId;
    }
}
