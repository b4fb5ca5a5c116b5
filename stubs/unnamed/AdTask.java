// Stand-in for the Google ads SDK (never serves an ad): the load block of a banner.
package unnamed;

public interface AdTask extends SuspendBlock {
}
