// Stand-in for the Google ads SDK (never serves an ad): a content-rating setting of the request configuration.
package unnamed;

public interface TargetingConfig {
}
