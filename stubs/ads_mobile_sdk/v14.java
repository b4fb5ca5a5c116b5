// Stand-in for the Google ads SDK (never serves an ad): a banner ad's size in pixels.
package ads_mobile_sdk;

public final class v14 {
    public final int kind;
    public final int widthPx;
    public final int heightPx;
    public final boolean fluid;

    public v14(int kind, int widthPx, int heightPx, boolean fluid) {
        this.kind = kind;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.fluid = fluid;
    }

    public v14(int kind, int widthPx, int heightPx, int flags) {
        this(kind, widthPx, heightPx, false);
    }
}
