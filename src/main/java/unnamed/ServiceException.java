/*
 * Exception that carries an EventArgs error payload alongside either a message or a wrapped cause.
 */
package unnamed;

public final class ServiceException extends Exception {
    public final EventArgs errorInfo;

    public ServiceException(String str, EventArgs eventArgs) {
        super(str);
        this.errorInfo = eventArgs;
    }

    public ServiceException(Exception exc, EventArgs eventArgs) {
        super(exc);
        this.errorInfo = eventArgs;
    }
}
