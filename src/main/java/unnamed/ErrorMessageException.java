/*
 * A MessageBase subtype whose only behaviour is passing its error text to the superclass
 * constructor.
 */
package unnamed;

public final class ErrorMessageException extends MessageBase {
    public ErrorMessageException(String errorText) {
        super(errorText);
    }
}
