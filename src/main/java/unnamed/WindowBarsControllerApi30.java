package unnamed;

import android.view.Window;

/** The window bar controller under its API 30-34 name. */
public final class WindowBarsControllerApi30 extends WindowInsetsControllerBase {
    public WindowBarsControllerApi30(Window window, PlaybackPreferences view) {
        super(window, view);
    }
}
