package unnamed;

import android.view.Window;

public final class WindowBarsController30 extends WindowInsetsControllerBase {
    @Override
    public final void hideSystemBars() {
        // Hide and show pass 0 to WindowBarsHelper: the system bars and no further types.
        WindowBarsHelper.hideBars(this.target, 0);
    }

    @Override
    public final void showSystemBars() {
        WindowBarsHelper.showBars(this.target, 0);
    }

    public WindowBarsController30(Window window, PlaybackPreferences playbackPreferences) {
        super(window, playbackPreferences);
    }
}
