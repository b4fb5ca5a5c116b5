// Stand-in for the Google ads SDK (never serves an ad): an audience setting of the request configuration.
package unnamed;

public interface RegionProvider {
}
