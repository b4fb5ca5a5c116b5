// Stand-in for the Google ads SDK (never serves an ad): the SDK's component, the providers the app's load code reads. The services it passes
// on (w0, P0, ...) are the SDK's own; the stand-in needs none of them.
package ads_mobile_sdk;

public final class vf0 {
    public final vf0 c = this;
    public final vh1 q3 = vh1.a(new cm1());
    public Object w0, P0, h, t, u, c4, G, d, k1, e0;
}
