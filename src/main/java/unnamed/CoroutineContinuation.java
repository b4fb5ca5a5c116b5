/*
 * Holds a suspended call's resume state: invokeSuspend stores the incoming result, sets the sign
 * bit of label, then re-enters the coroutine's execute with this object.
 */
package unnamed;

public final class CoroutineContinuation extends c20 {
    public final ResultValue coroutine;
    public int label;
    public Object result;
    public ResultValue pendingCall;

    public CoroutineContinuation(final ResultValue coroutine, final c20 completion) {
        super(completion);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.execute(this);
    }
}
