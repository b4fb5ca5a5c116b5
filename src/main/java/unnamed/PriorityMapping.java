package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> a = new SparseArray<>();
    public static final HashMap<Priority, Integer> b = new HashMap<>();

    static {
        b.put(Priority.DEFAULT, 0);
        b.put(Priority.VERY_LOW, 1);
        b.put(Priority.HIGHEST, 2);
        for (Priority priority : b.keySet()) {
            a.append(b.get(priority), priority);
        }
    }

    /**
     * Unknown priorities are reported and mapped to 0, the DEFAULT code.
     */
    public static int a(Priority priority) {
        Integer priorityInt = b.get(priority);
        if (priorityInt != null) {
            return priorityInt;
        }
        Logger3.report(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    /**
     * Unknown ints are reported and yield null.
     */
    public static Priority b(int priorityInt) {
        Priority priority = a.get(priorityInt);
        if (priority != null) {
            return priority;
        }
        ErrorReporter.report(StringHelper.concat(priorityInt, "Unknown Priority for value "));
        return null;
    }
}
