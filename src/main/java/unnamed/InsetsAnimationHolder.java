/*
 * Chooses an animation step from the same int, interpolator and long: on API 30 and above it wraps
 * a platform insets animation from InsetsAnimationFactory, and below that it uses
 * LegacyAnimationStep.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class InsetsAnimationHolder {
    public AnimationStep controller;

    public InsetsAnimationHolder(int i, Interpolator interpolator, long j) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.controller = new PlatformAnimationStep(InsetsAnimationFactory.create(i, interpolator, j));
        } else {
            this.controller = new LegacyAnimationStep(i, interpolator, j);
        }
    }
}
