package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Window set-up shared by the screens, and the files folder path set at start-up.
 */
public class ScreenSetup {
    public static String filesDirPath;

    /** Edge to edge: the content is laid out behind the status and navigation bars. */
    public static void prepareWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void enableEdgeToEdge(Window window) {
        prepareWindow(window);
    }
}
