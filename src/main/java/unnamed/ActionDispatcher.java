/*
 * Forwards the stored event key and arguments to an EventReceiver. It calls the primary callback
 * when kind is 0 and the secondary callback for every other kind.
 */
package unnamed;

public final class ActionDispatcher implements ActionConsumer {
    public final int kind;
    public final EventKey target;
    public final EventArgs payload;

    public ActionDispatcher(EventKey eventKey, EventArgs eventArgs, EventSource eventSource, int i) {
        this.kind = i;
        this.target = eventKey;
        this.payload = eventArgs;
    }

    @Override
    public final void invoke(Object obj) {
        // The object passed in must be an EventReceiver, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((EventReceiver) obj).onPrimaryEvent(this.target, this.payload);
                break;
            default:
                ((EventReceiver) obj).onSecondaryEvent(this.target, this.payload);
                break;
        }
    }
}
