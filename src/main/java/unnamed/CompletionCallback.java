/*
 * Reports an operation's outcome: success, or failure with a message.
 */
package unnamed;

public interface CompletionCallback {
    void onSuccess();

    void onFailure(String message);
}
