/*
 * A CronetException that passes its message and cause straight to the superclass.
 */
package unnamed;

import org.chromium.net.CronetException;

public final class CronetRequestException extends CronetException {
    public CronetRequestException(String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
    }
}
