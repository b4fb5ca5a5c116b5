// Stand-in for the Google ads SDK (never serves an ad): the banner ad controller.
package ads_mobile_sdk;

public interface ck1 extends ci1 {
}
