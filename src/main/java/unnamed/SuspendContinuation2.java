/*
 * Records each resume value, sets the sign bit of flags and re-enters the SuspendBody machine,
 * passing itself. The state and frame fields are not touched here.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl {
    public SuspendContinuation2(SuspendBody suspendBody, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.machine = suspendBody;
    }

    public SuspendBody state;
    public FrameState frame;
    public Object result;
    public final SuspendBody machine;
    public int flags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.machine.resume(this);
    }

}
