// Stand-in for the Google ads SDK (never serves an ad): a loaded banner ad. The stand-in serves none, so none is ever built.
package ads_mobile_sdk;

import unnamed.BannerAdHandle;

public final class k33 implements BannerAdHandle {
    public final o53 c;
    public final Parts e;

    private k33(o53 c, Parts e) {
        this.c = c;
        this.e = e;
    }

    public void destroy() {
        c.removeAllViews();
    }

    /** The ad's controller, set once the ad has loaded. */
    public static final class Parts {
        public final Late u = new Late();
    }

    public static final class Late {
        public Object value;

        public Object a(String message) {
            if (value == null) {
                throw new IllegalStateException(message);
            }
            return value;
        }
    }
}
