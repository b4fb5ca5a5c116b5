// Stand-in for the Google ads SDK (never serves an ad): the listener told of a banner ad's new size.
package ads_mobile_sdk;

public interface r31 {
    void a(v14 size);
}
