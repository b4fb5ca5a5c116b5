/*
 * Serializable wrapper for a thrown exception that compares and hashes by that exception and
 * prints as Failure(...).
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {

    public final Throwable exception;

    public FailureResult(Throwable th) {
        // Calling getClass dereferences the argument, so a null throwable fails here with
        // NullPointerException.
        th.getClass();
        this.exception = th;
    }

    @Override
    public final boolean equals(Object obj2) {
        if (obj2 instanceof FailureResult) {
            return EqualityUtils.areEqual(this.exception, ((FailureResult) obj2).exception);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
