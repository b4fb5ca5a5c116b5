/*
 * Wraps a throwable with a code that goes to the base class; a null throwable throws
 * NullPointerException.
 */
package unnamed;

public final class ThrowableHolder extends AbstractThrowableBase {
    public final Throwable cause;

    public ThrowableHolder(Throwable throwable, int code) {
        super(code);
        if (throwable == null) {
            throw new NullPointerException();
        }
        this.cause = throwable;
    }
}
