// Stand-in for the Google ads SDK (never serves an ad): a block of work the SDK runs on its load scope.
package unnamed;

public interface SuspendBlock {
    void invoke();
}
