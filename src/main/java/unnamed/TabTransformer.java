/*
 * Moves a TabLayout's selection indicator drawable between two tabs for a transition fraction,
 * using bounds from xu1.q for each tab. Mode 0 moves the left and right edges with different
 * curves; any other mode places the indicator on one tab, switching at 0.5, and sets its alpha
 * from tb.b. The indicator keeps its current top and bottom in both modes.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabTransformer extends xu1 {
   public final int mode;

   public TabTransformer(int mode) {
      super(12);
      this.mode = mode;
   }

   @Override
   public void t(TabLayout tabLayout, final View startView, final View endView, final float transitionPosition, Drawable originalIndicator) {
      switch (this.mode) {
         case 0:
            final RectF src = xu1.q(tabLayout, startView);
            final RectF dst = xu1.q(tabLayout, endView);
            float scaleLeft;
            float scaleRight;
            // Moving right, the left edge gets 1 - cos(t·π/2) and the right edge sin(t·π/2);
            // moving left swaps them. At t = 0.5 these are about 0.293 and 0.707.
            if (src.left < dst.left) {
               scaleLeft = (float)(1.0 - Math.cos(transitionPosition * Math.PI / 2.0));
               scaleRight = (float)Math.sin(transitionPosition * Math.PI / 2.0);
            } else {
               scaleLeft = (float)Math.sin(transitionPosition * Math.PI / 2.0);
               scaleRight = (float)(1.0 - Math.cos(transitionPosition * Math.PI / 2.0));
            }

            originalIndicator.setBounds(tb.c(scaleLeft, (int)src.left, (int)dst.left), originalIndicator.getBounds().top, tb.c(scaleRight, (int)src.right, (int)dst.right), originalIndicator.getBounds().bottom);
            break;
         default:
            // Below 0.5 the start tab's bounds are used, from 0.5 on the end tab's.
            final RectF indicatorRect = xu1.q(tabLayout, transitionPosition < 0.5f ? startView : endView);
            final float alphaFactor;
            if (transitionPosition < 0.5f) {
               alphaFactor = tb.b(1.0f, 0.0f, 0.0f, 0.5f, transitionPosition);
            } else {
               alphaFactor = tb.b(0.0f, 1.0f, 0.5f, 1.0f, transitionPosition);
            }

            originalIndicator.setBounds((int)indicatorRect.left, originalIndicator.getBounds().top, (int)indicatorRect.right, originalIndicator.getBounds().bottom);
            // The factor is multiplied by 255 and truncated, so 1.0 gives 255 and 0.5 gives 127.
            originalIndicator.setAlpha((int)(alphaFactor * 255.0f));
      }
   }
}
