/*
 * Declares one callback that androidx lifecycle dispatch calls with the owner on every lifecycle
 * event. It uses the ON_ANY annotation instead of a method per event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * An androidx lifecycle observer told of every state change of the lifecycle it observes.
 */
public interface LifecycleStateObserver extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onStateChanged(LifecycleOwner owner);
}
