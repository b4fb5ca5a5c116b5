/*
 * A Runnable that calls the listener's onSuccess each time it runs, whatever kind holds. This lets
 * the completion be posted to a handler or run later.
 */
package unnamed;

/**
 * Tells an ad flow's listener that the flow is over (the ad was dismissed or there was none to
 * show).
 */
public final class ListenerNotifier implements Runnable {
    public final int kind;
    public final CompletionCallback listener;

    public ListenerNotifier(int kind, CompletionCallback listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSuccess();
    }
}
