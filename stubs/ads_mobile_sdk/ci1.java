// Stand-in for the Google ads SDK (never serves an ad): a banner ad's controller; k() gives its size listener.
package ads_mobile_sdk;

public interface ci1 {
    Object k();
}
