// Stand-in for the Google ads SDK (never serves an ad): the builder of a banner load: the format and the request set by the app.
package ads_mobile_sdk;

import unnamed.AdComponent;
import unnamed.AdRequestOptions;

public final class ii0 {
    public final vf0 component;
    public Object b, c, g, h;
    public j53 d;
    public Boolean f;
    public boolean preload;

    public ii0(vf0 component, int kind) {
        this.component = component;
    }

    public void b(boolean preload) {
        this.preload = preload;
    }

    public AdComponent a_3() {
        return new AdComponent(d, (AdRequestOptions) b);
    }
}
