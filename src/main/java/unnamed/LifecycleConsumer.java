/*
 * Turns a fixed event code into a Consumer that calls the matching LifecycleListener callback on
 * whatever object accept receives.
 */
package unnamed;

import java.util.function.Consumer;

public final class LifecycleConsumer implements Consumer {
    /**
     * Codes 0 to 6 select a callback; every other value, negatives included, ends in onStop.
     */
    public final int eventType;

    public LifecycleConsumer(int value) {
        this.eventType = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Each branch casts, so an argument that is not a LifecycleListener fails with
        // ClassCastException.
        switch (this.eventType) {
            case 0:
                ((LifecycleListener) obj).onPause();
                return;
            case 1:
                ((LifecycleListener) obj).onCreate();
                return;
            case 2:
                ((LifecycleListener) obj).onStart();
                return;
            case 3:
                ((LifecycleListener) obj).onDestroy();
                return;
            case 4:
                ((LifecycleListener) obj).onLowMemory();
                return;
            case 5:
                ((LifecycleListener) obj).onTrimMemory();
                return;
            case 6:
                ((LifecycleListener) obj).onResume();
                return;
            default:
                ((LifecycleListener) obj).onStop();
                return;
        }
    }
}
