package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

/** The devotional list's name for InsetsHelper.applyInsets, and its main-thread post. */
public final class UiHelper {
    public static void applyWindowInsets(Window window, View root, View content, View bottomNav, View bottomNavContainer) {
        InsetsHelper.applyInsets(window, root, content, bottomNav, bottomNavContainer);
    }

    /** Runs the task on the main thread after what is already queued there. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
