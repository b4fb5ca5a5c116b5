/*
 * Passes collection through to another DataSource but wraps each collector in a CollectorWrapper
 * first; getData returns the delegate's data unchanged.
 */
package unnamed;

public final class WrappedFlow implements DataSource {
    public final DataSource delegate;

    public WrappedFlow(DataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(ValueCollector collector, SuspendFrame continuation) {
        CollectorWrapper wrapper = new CollectorWrapper(collector, null, 0);
        // The delegate's result is returned as is, so suspension is carried through.
        return this.delegate.collect(wrapper, continuation);
    }

    @Override
    public final DataStream getData() {
        return this.delegate.getData();
    }
}
