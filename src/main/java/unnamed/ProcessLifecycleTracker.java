/*
 * Keeps one shared instance that counts activities and feeds lifecycle events into its own
 * LifecycleRegistry, which getLifecycle exposes, with a handler for delayed pause work.
 */
package unnamed;

import android.os.Handler;

public final class ProcessLifecycleTracker implements LifecycleOwner {
    public static final ProcessLifecycleTracker INSTANCE = new ProcessLifecycleTracker();
    public int resumedCount;
    public int startedCount;
    public Handler handler;
    public boolean dispatchResumePending = true;
    public boolean dispatchPausePending = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final TaskRunnable delayedPauseTask = new TaskRunnable(13, this);
    public final ListenerCallback delayedActivityTask = new ListenerCallback(24, this);

    public final void activityResumed() {
        int i = this.startedCount + 1;
        this.startedCount = i;
        // Only the change from zero to one counts: if resume was already dispatched, the pending
        // delayed pause is cancelled rather than sending ON_RESUME again; otherwise ON_RESUME is
        // sent once and the flag cleared.
        if (i == 1) {
            if (!this.dispatchResumePending) {
                Handler handler = this.handler;
                handler.removeCallbacks(this.delayedPauseTask);
                return;
            }
            this.registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
            this.dispatchResumePending = false;
        }
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.registry;
    }
}
