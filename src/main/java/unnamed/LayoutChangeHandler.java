/*
 * Watches a view of DevocionalesDetalleActivity and asks the activity to refit its background
 * image after layout.
 */
package unnamed;

import android.view.View;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Kind 1: refits the detail's background image whenever its view changes size.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final DevocionalesDetalleActivity activity;

    public LayoutChangeHandler(int kind, DevocionalesDetalleActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height triggers a refit. A move of the same size, such as left
        // 0 to 10 with right 100 to 110, keeps width 100 and is ignored.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            activity.fitBackgroundImage();
        }
    }
}
