// Stand-in for the Google ads SDK (never serves an ad): the handle of a pending load; a cancelled load reports nothing.
package unnamed;

public final class AdLoadHandle {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
