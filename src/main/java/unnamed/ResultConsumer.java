/*
 * Passes each event to the wrapped callback, but first calls getClass so a null event throws
 * before the callback runs.
 */
package unnamed;

public final class ResultConsumer extends EventHandler {
    public final EventCallback callback;

    @Override
    public final void onEvent(EventPayload event) {
        event.getClass();
        callback.invoke(event);
    }

    public ResultConsumer(EventCallback function1) {
        this.callback = function1;
    }
}
