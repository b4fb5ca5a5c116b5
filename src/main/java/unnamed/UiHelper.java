package unnamed;

import android.view.View;
import android.view.Window;

/** The devotional list's name for InsetsHelper.applyInsets. */
public final class UiHelper {
    public static void applyWindowInsets(Window window, View root, View content, View bottomNav, View bottomNavContainer) {
        InsetsHelper.applyInsets(window, root, content, bottomNav, bottomNavContainer);
    }
}
