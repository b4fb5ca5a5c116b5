/*
 * Stores the resumed result, sets the sign bit of label, and re-enters source.execute, passing
 * this object.
 */
package unnamed;

public final class SuspendInvoker extends c20 {
    public final RequestContext source;
    public RequestContext target;
    public Object result;
    public int label;

    public SuspendInvoker(RequestContext owner, c20 completion) {
        super(completion);
        this.source = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.execute(this);
    }
}
