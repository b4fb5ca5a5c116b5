/*
 * Keeps one view, fixed at construction, for later window bar calls.
 */
package unnamed;

import android.view.View;

/** Holds the view whose window bars an InsetsController drives. */
public class ViewCompatHelper {
    public final View view;

    public ViewCompatHelper(View view) {
        this.view = view;
    }
}
