// Stand-in for the Google ads SDK (never serves an ad): a loaded banner ad.
package unnamed;

public interface BannerAdHandle {
}
