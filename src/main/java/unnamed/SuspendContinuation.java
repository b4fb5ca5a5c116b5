package unnamed;

/**
 * Holds the state of one suspended call between resumptions.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Job job;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before re-entering, so the resumed call can read it.
        result = obj;
        // Flags the label so that the suspend function resumes from this continuation.
        label |= Integer.MIN_VALUE;
        return Assertions.collectSuspending(null, this);
    }

    public SuspendContinuation(Continuation c) {
        super(c);
    }
}
