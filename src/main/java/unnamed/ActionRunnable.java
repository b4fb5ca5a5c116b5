/*
 * Forwards a stored message to a MessageTarget when run, with the mode fixed at construction
 * choosing the handler: 0 calls handlePrimary, 1 calls handleSecondary, and any other value calls
 * handleDefault.
 */
package unnamed;

public final class ActionRunnable implements ExecutableTask {

    public final int mode;

    public final MessageTarget target;
    public final String message;

    public ActionRunnable(MessageTarget target, String message, int mode) {
        this.mode = mode;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.handlePrimary(message);
                break;
            case 1:
                target.handleSecondary(message);
                break;
            default:
                target.handleDefault(message);
        }
    }
}
