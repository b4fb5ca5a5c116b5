package unnamed;

import java.util.WeakHashMap;

/**
 * Reading this field runs ViewCompat's static set-up before an insets listener is set;
 * the screens only read it.
 */
public class ViewStateStore {
    public static final WeakHashMap views = new WeakHashMap();
}
