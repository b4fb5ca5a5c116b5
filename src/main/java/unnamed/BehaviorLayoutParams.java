/*
 * Layout parameters that add a public behavior slot to LayoutParamsBase; each of the four
 * constructors only forwards its arguments to the matching superclass constructor, so behavior
 * starts out null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class BehaviorLayoutParams extends LayoutParamsBase {
    public Behavior behavior;

    public BehaviorLayoutParams(final int width, final int height) {
        super(width, height);
    }

    public BehaviorLayoutParams(final Context c, final AttributeSet attrs) {
        super(c, attrs);
    }

    public BehaviorLayoutParams(final ViewGroup.LayoutParams existing) {
        super(existing);
    }

    public BehaviorLayoutParams(final ViewGroup.MarginLayoutParams existing) {
        super(existing);
    }
}
