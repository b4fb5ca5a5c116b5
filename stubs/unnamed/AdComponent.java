// Stand-in for the Google ads SDK (never serves an ad): one banner load: its format, request and the handle of its pending load.
package unnamed;

import ads_mobile_sdk.do0;
import ads_mobile_sdk.j53;

public final class AdComponent {
    public final j53 format;
    public final AdRequestOptions request;
    public final InstanceProvider loaderProvider = new do0(AdLoadHandle::new);

    public AdComponent(j53 format, AdRequestOptions request) {
        this.format = format;
        this.request = request;
    }
}
