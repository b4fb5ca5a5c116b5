/*
 * Linear step from a base value: with target 10, start 2, t 0.5 and base 2, interpolate gives 2 +
 * 0.5 * 8 = 6.
 */
package unnamed;

/**
 * Linear interpolation for TouchImageAnimator.
 */
public final class MathUtil {
    /** base + t * (target - start); the callers pass start as base. */
    public static float interpolate(float target, float start, float t, float base) {
        return base + t * (target - start);
    }
}
