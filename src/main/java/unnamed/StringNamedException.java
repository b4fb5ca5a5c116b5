/*
 * Exception whose message goes straight to BaseMessageException.
 */
package unnamed;

public final class StringNamedException extends BaseMessageException {
    public StringNamedException(String message) {
        super(message);
    }
}
