/*
 * Forwards one lifecycle event to resolver while minVersion holds the lower of its old value and
 * the event's target stage. Afterwards minVersion is left at the target stage.
 */
package unnamed;

public final class ValueTracker {
    public LifecycleStage minVersion;
    public LifecycleEventListener resolver;

    public final void trackCompareAndRun(LifecycleHost lifecycleHost, LifecycleEvent lifecycleEvent) {
        LifecycleStage from = lifecycleEvent.targetStage();
        LifecycleStage min = this.minVersion;
        this.minVersion = from.compareTo(min) < 0 ? from : min;
        this.resolver.onEvent(lifecycleHost, lifecycleEvent);
        this.minVersion = from;
    }
}
