package unnamed;

import android.view.Window;

/** WindowBarsController under the devotional list's names. */
public class SystemBarsController extends WindowBarsController {
    public SystemBarsController(Window window, DecorViewHelper view) {
        super(window, view.view);
    }

    public final void applyStatusBarAppearance() {
        applyStatusBars();
    }

    public final void applyNavigationBarAppearance() {
        applyNavigationBars();
    }
}
