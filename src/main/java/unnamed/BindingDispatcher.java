/*
 * Applies one bind or unbind of the stored callback for the stored event key to whatever object it
 * is handed, so the action can be held and run later against an EventReceiver.
 */
package unnamed;

public final class BindingDispatcher implements ActionConsumer {
    public final int mode;
    public final EventKey eventKey;
    public final Callback callback;

    public BindingDispatcher(EventKey eventKey, Callback callback, int mode) {
        this.mode = mode;
        this.eventKey = eventKey;
        this.callback = callback;
    }

    @Override
    public final void invoke(Object obj) {
        int mode = this.mode;
        Callback callback = this.callback;
        EventKey eventKey = this.eventKey;
        // Mode 0 binds. Every other value unbinds, not just 1. The object passed in must be an
        // EventReceiver, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                ((EventReceiver) obj).bind(eventKey, callback);
                return;
            default:
                ((EventReceiver) obj).unbind(eventKey, callback);
                return;
        }
    }

}
