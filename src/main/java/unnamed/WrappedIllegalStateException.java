/*
 * Passes the IllegalStateException and its ErrorSource unchanged to the WrappedException
 * constructor.
 */
package unnamed;

public final class WrappedIllegalStateException extends WrappedException {
    public WrappedIllegalStateException(final IllegalStateException ex, final ErrorSource source) {
        super(ex, source);
    }
}
