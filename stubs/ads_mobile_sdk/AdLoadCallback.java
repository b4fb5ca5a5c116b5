// Stand-in for the Google ads SDK (never serves an ad): the callback an ad load reports to, on the SDK's thread.
package ads_mobile_sdk;

public interface AdLoadCallback {
    void onAdFailedToLoad(String message);
}
