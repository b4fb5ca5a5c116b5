/*
 * Decides whether queued work may run by checking seven constraint controllers built over the
 * charging, battery, storage and network trackers that ResultValue.getInstance supplies; four of
 * the controllers share the same network tracker. Every public method holds lock, so queries,
 * replacing the tracked work ids and resetting never interleave. replaceAll also registers this
 * tracker as each controller's callback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker {
    public static final String TAG = Logger2.tag("WorkConstraintsTracker");
    public final WorkConstraintController[] constraintControllers;
    public final Object lock;
    public final ConstraintsListener listener;

    public WorkConstraintsTracker(Context context, WorkTaskExecutor taskExecutor, ConstraintsListener constraintsListener) {
        Context applicationContext = context.getApplicationContext();
        this.listener = constraintsListener;
        WorkConstraintController[] controllers = new WorkConstraintController[7];
        controllers[0] = new TypedConstraintController((ChargingTracker) ResultValue.getInstance(applicationContext, taskExecutor).chargingTracker, 0);
        controllers[1] = new TypedConstraintController((BatteryLevelTracker) ResultValue.getInstance(applicationContext, taskExecutor).batteryTracker, 1);
        controllers[2] = new TypedConstraintController((StorageTracker) ResultValue.getInstance(applicationContext, taskExecutor).storageTracker, 4);
        controllers[3] = new TypedConstraintController(
            (NetworkTracker) ResultValue.getInstance(applicationContext, taskExecutor).networkTracker, 2
        );
        controllers[4] = new TypedConstraintController(
            (NetworkTracker) ResultValue.getInstance(applicationContext, taskExecutor).networkTracker, 3
        );
        controllers[5] = new NetworkConstraintController(
            (NetworkTracker) ResultValue.getInstance(applicationContext, taskExecutor).networkTracker
        );
        controllers[6] = new NetworkTypeController(
            (NetworkTracker) ResultValue.getInstance(applicationContext, taskExecutor).networkTracker
        );
        this.constraintControllers = controllers;
        this.lock = new Object();
    }

    public final boolean isConstrained(String str) {
        synchronized (this.lock) {
            WorkConstraintController[] controllers = this.constraintControllers;
            int length = controllers.length;
            int i = 0;
            while (i < length) {
                WorkConstraintController controller = controllers[i];
                Object obj = controller.currentValue;
                // A controller blocks the id only when it has a current value, that value counts
                // as constrained and its id list holds the id; a null current value never blocks.
                // The first blocking controller is logged and makes the method return false, so
                // true means no controller blocks the id.
                if (obj == null || !controller.isConstrained(obj) || !controller.workSpecIds.contains(str)) {
                    i++;
                } else {
                    Logger2.get().debug(TAG, "Work " + str + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceAll(Collection collection) {
        synchronized (this.lock) {
            WorkConstraintController[] controllers = this.constraintControllers;
            int length = controllers.length;
            int i = 0;
            int i2 = 0;
            // The first pass detaches this tracker from every controller, passing null along with
            // the current value, so the ids are replaced while no callback is attached.
            while (i2 < length) {
                WorkConstraintController controller = controllers[i2];
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
                i2++;
            }
            WorkConstraintController[] controllers2 = this.constraintControllers;
            int length2 = controllers2.length;
            int i3 = 0;
            // The second pass hands the whole new collection to each controller.
            while (i3 < length2) {
                controllers2[i3].replace(collection);
                i3++;
            }
            WorkConstraintController[] controllers3 = this.constraintControllers;
            int length3 = controllers3.length;
            // The third pass reattaches this tracker and pushes each controller's current value to
            // it, so state is reported against the new ids. i starts at 0 here because nothing
            // above advanced it.
            while (i < length3) {
                WorkConstraintController controller2 = controllers3[i];
                if (controller2.callback != this) {
                    controller2.callback = this;
                    controller2.updateCallback(this, controller2.currentValue);
                }
                i++;
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            // Only controllers that have ids are cleared and removed as listeners from their
            // tracker; controllers with no ids are skipped.
            for (WorkConstraintController controller : this.constraintControllers) {
                ArrayList arrayList = controller.workSpecIds;
                if (!arrayList.isEmpty()) {
                    arrayList.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
