/*
 * Only unwraps ViewCompatHelper.view for WindowBarsController's constructor and adds no behaviour.
 */
package unnamed;

import android.view.Window;

/** WindowBarsController for the view a ViewCompatHelper holds (the Bible and devotional list screens). */
public class InsetsController extends WindowBarsController {
    public InsetsController(Window window, ViewCompatHelper view) {
        super(window, view.view);
    }
}
