/*
 * Immutable pair of ints plus a float scale, compared and hashed on all three fields. DEFAULT
 * holds 0 and 0 at scale 1.
 */
package unnamed;

public final class RatioValue {
    public static final RatioValue DEFAULT = new RatioValue(0, 0);
    public final int numerator;
    public final int denominator;
    public final float scale;

    static {
        // Calls KeyStrings.of for 0, 1 and 3 once, when the class loads. The returned values are
        // discarded.
        KeyStrings.of(0);
        KeyStrings.of(1);
        KeyStrings.of(3);
    }

    public RatioValue(int width, int height) {
        this(1.0F, width, height);
    }

    public RatioValue(float scale, int width, int height) {
        this.numerator = width;
        this.denominator = height;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RatioValue) {
            RatioValue otherSize = (RatioValue) other;
            return numerator == otherSize.numerator
                   && denominator == otherSize.denominator
                   && scale == otherSize.scale;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 217 is 7*31. For example, (2,3) gives (219*31+3)*31 before the raw bits of the scale are
        // added.
        int result = 217 + numerator;
        result = result * 31 + denominator;
        result = result * 31 + Float.floatToRawIntBits(scale);
        return result;
    }

}
