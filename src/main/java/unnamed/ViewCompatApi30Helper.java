/*
 * Static pass-throughs to View's state description and window-insets methods, with the view as the
 * first argument.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Direct calls to View methods. */
public abstract class ViewCompatApi30Helper {

  public static void setStateDescription(View view, CharSequence charSequence) {
    view.setStateDescription(charSequence);
  }

  public static CharSequence getStateDescription(View view) {
    return view.getStateDescription();
  }

  public static WindowInsets dispatchWindowInsets(View v, WindowInsets insets) {
    // Returns the insets that the view's dispatch reports after applying them.
    return v.dispatchApplyWindowInsets(insets);
  }
}
