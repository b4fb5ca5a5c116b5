/*
 * Turns a failed argument check into an IllegalArgumentException carrying the message. fail never
 * returns normally.
 */
package unnamed;

/**
 * Argument checks: fail throws an IllegalArgumentException with the message.
 */
public final class Checks {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
