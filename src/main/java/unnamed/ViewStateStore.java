package unnamed;

import java.util.WeakHashMap;

/**
 * Reading one of these fields runs ViewCompat's static set-up before an insets listener is set;
 * the screens only read them.
 */
public class ViewStateStore {
    public static final WeakHashMap viewStates = new WeakHashMap();
    public static final WeakHashMap views = viewStates;
}
