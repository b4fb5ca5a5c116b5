/*
 * Keeps the resume state for a suspending call on SuspendBody. On resumption it stores the result,
 * sets the sign bit of label and re-enters owner.execute, passing itself.
 */
package unnamed;

public final class SuspendContinuation3 extends c20
{
    public ContinuationState state;
    public Object result;
    public int label;
    public final SuspendBody owner;
    
    @Override
    public final Object invokeSuspend(final Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, false, this);
    }
    
    public SuspendContinuation3(final SuspendBody owner, final c20 continuation) {
        super(continuation);
        this.owner = owner;
    }
}
