// Stand-in for the Google ads SDK (never serves an ad): the maximum ad content rating.
package unnamed;

public enum AdRatingLimit implements TargetingConfig {
    MAX_AD_CONTENT_RATING_UNSPECIFIED
}
