/*
 * Base for one animation step whose progress is a raw fraction set from outside and read back
 * either as is or through the interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

/** Holds the type, interpolator, duration and current fraction of an animation. */
public abstract class AnimationStep {

    public final int type;
    public final long duration;
    public final Interpolator interpolator;
    /**
     * Nothing here clamps this to the 0..1 range, so whatever setFraction receives is what the
     * interpolator sees.
     */
    public float fraction;

    public AnimationStep(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * With a null interpolator the raw fraction comes back unchanged, so a fraction of 0.5 yields
     * 0.5.
     */
    public float getInterpolatedFraction() {
        TimeInterpolator interpolator = this.interpolator;
        return interpolator != null
            ? interpolator.getInterpolation(fraction)
            : fraction;
    }

    public int getType() {
        return type;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
