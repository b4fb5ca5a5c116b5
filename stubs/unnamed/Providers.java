// Stand-in for the Google ads SDK (never serves an ad): the provider of nothing.
package unnamed;

public final class Providers {
    public static final ads_mobile_sdk.vh1 EMPTY = ads_mobile_sdk.vh1.a(null);
}
