package unnamed;

import android.view.Window;

public class InsetsBuilderHelper {
    /** API 29+: no contrast scrim behind the transparent navigation bar. */
    public static void configureWindow(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void disableNavBarContrast(Window window) {
        configureWindow(window);
    }
}
