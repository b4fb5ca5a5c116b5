/*
 * Holds one request's key, transform functions, tag, listener and current result, and on dispatch
 * releases that result.
 */
package unnamed;

public final class PendingRequest {
    public Object result;
    public final RequestContext owner;
    public final Object key;
    public final ClauseFunction converter;
    public final ClauseFunction mapper;
    public final Object tag;
    public final ResultListener2 listener;
    public final ClauseFunction errorHandler;
    public int index;

    public PendingRequest(RequestContext pipe, Object key, ClauseFunction cacheKeyTransform, ClauseFunction tagExtractor, Object cachePolicy, ResultListener2 completionHandler, ClauseFunction earlyCallback) {
        this.owner = pipe;
        this.key = key;
        this.converter = cacheKeyTransform;
        this.mapper = tagExtractor;
        this.tag = cachePolicy;
        this.listener = completionHandler;
        this.errorHandler = earlyCallback;
        // Starts at -1 until a caller assigns it; dispatch passes it to a CancellableSegment
        // result.
        this.index = -1;
    }

    public final void dispatch() {
        Object current = this.result;
        // A CancellableSegment result is notified with the index and the owner's context and
        // returns early, so it is not also disposed even if it is Disposable; any other Disposable
        // is disposed, and a null or other result does nothing.
        if (current instanceof CancellableSegment) {
            CancellableSegment segment = (CancellableSegment) current;
            segment.onCancellation(this.index, this.owner.context);
            return;
        }
        Disposable cancellable = null;
        if (current instanceof Disposable) {
            cancellable = (Disposable) current;
        }
        if (cancellable != null) {
            cancellable.dispose();
        }
    }
}
