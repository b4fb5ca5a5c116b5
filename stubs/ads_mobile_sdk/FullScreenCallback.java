// Stand-in for the Google ads SDK (never serves an ad): the callback a full-screen ad reports its show to.
package ads_mobile_sdk;

public interface FullScreenCallback {
    void onAdFailedToShow(String message);
}
