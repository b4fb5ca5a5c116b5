/*
 * Abstract callback; subclasses implement onEvent to handle each Event passed to them.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void onEvent(Event event);
}
