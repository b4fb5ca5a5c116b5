// Stand-in for the Google ads SDK (never serves an ad): the holder of the SDK's component, built on first use.
package ads_mobile_sdk;

public final class zz0 {
    private static vf0 component;

    public static synchronized Object a() {
        if (component == null) {
            component = new vf0();
        }
        return component;
    }
}
