/*
 * Maps three Priority values to small integers and back, with the reverse table filled from the
 * forward map in the static block so both directions agree. Unknown values are reported in either
 * direction: toInt then returns 0 and valueOf returns null.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> PRIORITY_MAP = new SparseArray<>();
    public static final HashMap<Priority, Integer> PRIORITY_HASH_MAP = new HashMap<>();

    static {
        PRIORITY_HASH_MAP.put(Priority.DEFAULT, 0);
        PRIORITY_HASH_MAP.put(Priority.VERY_LOW, 1);
        PRIORITY_HASH_MAP.put(Priority.HIGHEST, 2);
        for (Priority priority : PRIORITY_HASH_MAP.keySet()) {
            // Keys arrive in HashMap order, not sorted; SparseArray.append still places a key
            // correctly when it is not larger than the last one.
            PRIORITY_MAP.append(PRIORITY_HASH_MAP.get(priority), priority);
        }
    }

    public static int toInt(Priority priority) {
        Integer priorityInt = PRIORITY_HASH_MAP.get(priority);
        if (priorityInt != null) {
            return priorityInt;
        }
        Logger3.report(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    public static Priority valueOf(int priorityInt) {
        Priority priority = PRIORITY_MAP.get(priorityInt);
        if (priority != null) {
            return priority;
        }
        ErrorReporter.report(StringHelper.concat(priorityInt, "Unknown Priority for value "));
        return null;
    }
}
