/*
 * Drives one frame of a window-insets animation from a ValueAnimator. The animator's fraction goes
 * into the host's controller and its interpolated fraction comes back. A new WindowInsetsCompat is
 * then built from the start insets, with the masked inset types moved by amounts derived from the
 * end insets. The result is dispatched to the view along with a one-element list holding the host.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationHolder host;
    public final WindowInsetsCompat startInsets;
    public final WindowInsetsCompat endInsets;
    public final int typeMask;
    public final View view;

    public InsetsAnimatorUpdater(InsetsAnimationHolder host, WindowInsetsCompat startInsets, WindowInsetsCompat endInsets, int typeMask, View view) {
        this.host = host;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        InsetsAnimationHolder hostImpl = this.host;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        AnimationStep animationStep = hostImpl.controller;
        // The interpolated fraction below is read only after this call, so it reflects the current
        // frame.
        animationStep.setFraction(animatedFraction);
        float interpolatedFraction = animationStep.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsAnimationUtils.INTERPOLATOR;
        WindowInsetsCompat windowInsetsCompat = this.startInsets;
        InsetsBuilderBase insetsBuilderBase;
        // A builder for the running API level is seeded with the start insets, so untouched types
        // keep their start values.
        if (Build.VERSION.SDK_INT >= 36) {
            insetsBuilderBase = new InsetsBuilderApi36(windowInsetsCompat);
        } else if (Build.VERSION.SDK_INT >= 35) {
            insetsBuilderBase = new InsetsBuilderApi35(windowInsetsCompat);
        } else if (Build.VERSION.SDK_INT >= 34) {
            insetsBuilderBase = new InsetsBuilderApi34(windowInsetsCompat);
        } else if (Build.VERSION.SDK_INT >= 31) {
            insetsBuilderBase = new InsetsBuilderApi31(windowInsetsCompat);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsBuilderBase = new InsetsBuilderApi30(windowInsetsCompat);
        } else if (Build.VERSION.SDK_INT >= 29) {
            insetsBuilderBase = new InsetsBuilderApi29(windowInsetsCompat);
        } else {
            insetsBuilderBase = new InsetsBuilderLegacy(windowInsetsCompat);
        }
        // The loop visits the ten single-bit types 1, 2, 4 … 512.
        for (int type = 1; type <= 512; type <<= 1) {
            int mask = this.typeMask;
            WindowInsetsCompatBuilder windowInsetsCompatBuilder = windowInsetsCompat.impl;
            // Types outside the mask are copied unchanged from the start insets.
            if ((mask & type) == 0) {
                insetsBuilderBase.setInsets(type, windowInsetsCompatBuilder.getInsets(type));
            } else {
                EdgeInsets startEdges = windowInsetsCompatBuilder.getInsets(type);
                EdgeInsets endEdges = this.endInsets.impl.getInsets(type);
                // Each side passes (start - end) × (1 - fraction), rounded by adding 0.5 and
                // truncating: left 100 to 20 at fraction 0.25 gives 80 × 0.75 + 0.5 = 60.5, so 60;
                // a negative amount such as -59.5 truncates toward zero to -59.
                insetsBuilderBase.setInsets(type, WindowInsetsCompat.insetEdges(startEdges, (int) (((startEdges.left - endEdges.left) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startEdges.top - endEdges.top) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startEdges.right - endEdges.right) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startEdges.bottom - endEdges.bottom) * (1.0f - interpolatedFraction)) + 0.5d)));
            }
        }
        InsetsAnimationUtils.applyInsets(this.view, insetsBuilderBase.build(), Collections.singletonList(hostImpl));
    }
}
