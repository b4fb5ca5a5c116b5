/*
 * Forwards progress events to a BaseCallback, wrapping each ProgressToken in a new ProgressWrapper
 * before the delegate sees it.
 */
package unnamed;

public final class DelegatingCallback extends ProgressListenerBase {
    public final BaseCallback delegate;

    public DelegatingCallback(BaseCallback baseCallback, int value) {
        super(value, 3);
        this.delegate = baseCallback;
    }

    @Override
    public final void onBegin(ProgressToken transferState) {
        this.delegate.start(new ProgressWrapper(transferState));
    }

    @Override
    public final void onUpdate(ProgressToken transferState, int totalProgress, int cacheSize) {
        // Updates go through onChange, so the delegate receives both kinds of event through its
        // update method.
        onChange(transferState, totalProgress, cacheSize);
    }

    @Override
    public final void onRestart(ProgressToken transferState) {
        ProgressWrapper wrapper = new ProgressWrapper(transferState);
        BaseCallback delegate = this.delegate;
        delegate.restart(wrapper);
        // Runs after restart, and stores the raw token on the delegate rather than the wrapper it
        // was given.
        delegate.token = transferState;
    }

    @Override
    public final void onChange(ProgressToken transferState, int totalProgress, int cacheSize) {
        ProgressWrapper wrapper = new ProgressWrapper(transferState);
        this.delegate.update(wrapper, totalProgress, cacheSize);
    }
}
