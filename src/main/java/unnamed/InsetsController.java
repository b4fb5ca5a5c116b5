package unnamed;

import android.view.Window;

/** WindowBarsController under the Bible screens' names. */
public class InsetsController extends WindowBarsController {
    public InsetsController(Window window, ViewCompatHelper view) {
        super(window, view.view);
    }

    public final void updateStatusBarAppearance() {
        applyStatusBars();
    }

    public final void updateNavigationBarAppearance() {
        applyNavigationBars();
    }
}
