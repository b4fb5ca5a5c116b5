package unnamed;

import android.view.View;

/** The devotional list's name for ViewCompatHelper. */
public final class DecorViewHelper extends ViewCompatHelper {
    public DecorViewHelper(View view) {
        super(view);
    }
}
