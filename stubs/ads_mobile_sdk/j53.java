// Stand-in for the Google ads SDK (never serves an ad): the ad formats.
package ads_mobile_sdk;

public enum j53 {
    APP_OPEN,
    BANNER
}
