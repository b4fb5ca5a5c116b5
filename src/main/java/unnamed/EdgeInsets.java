/*
 * Immutable value for four integer edge offsets, convertible to and from android.graphics.Insets.
 * Creating through of returns the shared ZERO instance when all four edges are zero. union
 * combines two values edge by edge.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets ZERO = new EdgeInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger offset on each edge. For example, (1,0,4,2) and (3,0,2,2) give (3,0,4,2).
     */
    public static EdgeInsets union(EdgeInsets a, EdgeInsets b) {
        return EdgeInsets.of(
                Math.max(a.left, b.left),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom)

        );
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // The OR of the four values is zero only when every edge is zero. Any nonzero edge,
        // negative ones included, gets a new object.
        return (left | top | right | bottom) == 0 ? ZERO : new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return EdgeInsets.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return InsetsFactory.create(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || EdgeInsets.class != o.getClass()) return false;

        EdgeInsets that = (EdgeInsets) o;
        return this.bottom == that.bottom &&
               this.left == that.left &&
               this.right == that.right &&
               this.top == that.top;
    }

    @Override
    public final int hashCode() {
        // Example for (1,2,3,4): 1*31+2=33, then 33*31+3=1026, then 1026*31+4=31810.
        int result = this.left;
        result = 31 * result + this.top;
        result = 31 * result + this.right;
        result = 31 * result + this.bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{" +
               "left=" + this.left +
               ", top=" + this.top +
               ", right=" + this.right +
               ", bottom=" + this.bottom +
               '}';
    }

}
