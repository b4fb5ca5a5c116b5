/*
 * Error sink that cannot be cancelled and, on any error, resumes its continuation with the unit
 * value rather than the throwable.
 */
package unnamed;

public final class ContinuationResumer extends ErrorSink {
    public final Continuation continuation;

    public ContinuationResumer(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onError(Throwable cause) {
        this.continuation.resumeWith(UnitValue.INSTANCE);
    }
}
