package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowBarsHelper {
    /** Hides the status and navigation bars and any further inset types given. */
    public static void hideBars(WindowInsetsControllerCompat target, int extraTypes) {
        target.hide(WindowInsetsCompat.Type.systemBars() | extraTypes);
    }

    public static void showBars(WindowInsetsControllerCompat target, int extraTypes) {
        target.show(WindowInsetsCompat.Type.systemBars() | extraTypes);
    }
}
