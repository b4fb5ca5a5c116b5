/*
 * Indexes reflective observer methods by event and invokes them: the constructor inverts a
 * method-to-event map into per-event lists, and dispatchEvent runs one such list against an
 * observer object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups observer methods by the event they handle.
 */
public final class ObserverRegistry {
    public final HashMap<ObserverMethod, LifecycleEvent> observersByKey;
    public final HashMap<LifecycleEvent, List<ObserverMethod>> observersByValue;

    public ObserverRegistry(HashMap<ObserverMethod, LifecycleEvent> parameters) {
        // The caller's map is kept as is, not copied, and later changes to it do not reach
        // observersByValue.
        this.observersByKey = parameters;
        this.observersByValue = new HashMap<>();
        // List order within an event follows HashMap iteration, which is unspecified.
        for (Map.Entry<ObserverMethod, LifecycleEvent> entry : parameters.entrySet()) {
            LifecycleEvent event = entry.getValue();
            List<ObserverMethod> new_value = this.observersByValue.get(event);
            if (new_value == null) {
                new_value = new ArrayList<>();
                this.observersByValue.put(event, new_value);
            }
            new_value.add(entry.getKey());
        }
    }

    /**
     * Calls the method inside each of the observers
     *
     * @param observers List of observer methods to call
     * @param owner     The owner of the dispatched event
     */
    public static void dispatchEvent(List<ObserverMethod> observers, EventOwner owner, LifecycleEvent event, Object parameter) {
        if (observers != null) {
            // Walks from last to first, so methods run in reverse list order.
            for (int i = observers.size() - 1; i >= 0; i--) {
                ObserverMethod observer = observers.get(i);
                Method method = observer.method;
                try {
                    // callType sets the arguments: none, the owner, or owner and event; other
                    // values call nothing. parameter is the object each method is called on.
                    switch (observer.callType) {
                        case 0:
                            method.invoke(parameter, null);
                            break;
                        case 1:
                            method.invoke(parameter, owner);
                            break;
                        case 2:
                            method.invoke(parameter, owner, event);
                            break;
                    }
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the observer's own exception becomes the
                    // cause.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
