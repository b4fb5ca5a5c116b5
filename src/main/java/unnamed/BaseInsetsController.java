package unnamed;

import android.view.Window;

/** The Bible screens' bar controller under its below API 30 name. */
public final class BaseInsetsController extends InsetsController {
    public BaseInsetsController(Window window, ViewCompatHelper view) {
        super(window, view);
    }
}
