/*
 * Adapts an observer object to LifecycleEventListener, with behaviour chosen by kind. Kind 0
 * forwards ON_START and ON_RESUME to a LifecycleCallbacks target, then passes the event to an
 * optional next listener. Kind 1 waits for ON_START, unregisters itself from a LifecycleRegistry
 * and runs a StartCallback. Any other kind, including the 2 set by the one-argument constructor,
 * dispatches through an ObserverRegistry of handlers kept per target class.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class LifecycleObserverAdapter implements LifecycleEventListener {
    public final int kind;
    public final Object target;
    public final Object delegate;

    public LifecycleObserverAdapter(Object target) {
        this.kind = 2;
        this.target = target;
        // Reads the registry for the target's class from the shared ObserverInfoCache map.
        // createInfo builds it when absent.
        ObserverInfoCache registry = ObserverInfoCache.INSTANCE;
        Class targetClass = target.getClass();
        var infos = (ObserverRegistry) registry.infoByClass.get(targetClass);
        if (infos == null) {
            infos = registry.createInfo(targetClass, null);
        }
        this.delegate = infos;
    }

    public LifecycleObserverAdapter(Object target, int kind, Object delegate) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        LifecycleObserverAdapter adapter = this;
        int k = this.kind;
        Object target = adapter.target;
        Object passedSource = adapter.delegate;
        switch (k) {
            case 0 -> {
                LifecycleOwner owner = source;
                LifecycleEvent passedEvent = event;
                LifecycleCallbacks callbacks = (LifecycleCallbacks) target;
                // Only ON_START and ON_RESUME reach the callbacks. ON_CREATE, ON_PAUSE, ON_STOP
                // and ON_DESTROY go only to the chained listener.
                switch (passedEvent) {
                    case ON_CREATE:
                        break;
                    case ON_START:
                        callbacks.onStart(owner);
                        break;
                    case ON_RESUME:
                        callbacks.onResume(owner);
                        break;
                    case ON_PAUSE:
                        break;
                    case ON_STOP:
                        break;
                    case ON_DESTROY:
                        break;
                    case ON_ANY:
                        // ON_ANY serves as a handler lookup key in the default branch. Receiving
                        // it as an event fails and returns without chaining.
                        Failures.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        Logger4.unexpected();
                        return;
                }
                LifecycleEventListener next = (LifecycleEventListener) passedSource;
                if (next != null) {
                    next.onStateChanged(source, passedEvent);
                }
            }
            case 1 -> {
                LifecycleEvent lifecycleEvent = event;
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    var adapter2 = (LifecycleRegistry) target;
                    // Removing the adapter first makes the action one-shot: it stops receiving
                    // events before onStart runs.
                    adapter2.removeObserver(adapter);
                    var adapter3 = (StartCallback) passedSource;
                    adapter3.onStart();
                }
            }
            default -> {
                LifecycleOwner lifecycleOwner = source;
                LifecycleEvent lifecycleEvent = event;
                var infos = (ObserverRegistry) passedSource;
                HashMap handlers = infos.observersByValue;
                // Handlers for the specific event run before those registered under ON_ANY. Both
                // sets receive the actual event.
                ObserverRegistry.dispatchEvent((List) handlers.get(lifecycleEvent), lifecycleOwner, lifecycleEvent, target);
                ObserverRegistry.dispatchEvent((List) handlers.get(LifecycleEvent.ON_ANY), lifecycleOwner, lifecycleEvent, target);
            }
        }
    }

}
