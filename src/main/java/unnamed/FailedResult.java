/*
 * Wraps a failure Throwable, passing Integer.MAX_VALUE to its superclass constructor.
 */
package unnamed;

public final class FailedResult extends AbstractThrowableBase {
    public final Throwable cause;

    public FailedResult(Throwable th) {
        super(Integer.MAX_VALUE);
        this.cause = th;
    }
}
