package unnamed;

import android.view.Window;

/** The window bar controller under its API 35+ name. */
public final class WindowBarsControllerApi35 extends WindowInsetsControllerBase {
    public WindowBarsControllerApi35(Window window, PlaybackPreferences view) {
        super(window, view);
    }
}
