/*
 * Compares Comparable objects in natural order when type is 0 and in reverse natural order for any
 * other type. The two shared instances NATURAL and REVERSE point to each other through reverse(),
 * so reversing twice returns the starting ordering.
 */
package unnamed;

import java.io.Serializable;

/** Orders comparables naturally (type 0) or in reverse natural order (type 1). */
public final class NaturalOrdering extends BaseOrdering implements Serializable {
    public final int type;

    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);

    public NaturalOrdering(int type) {
        super(0);
        this.type = type;
    }

    @Override
    public final BaseOrdering reverse() {
        // Any type other than 0 is treated as reversed, so its reverse is NATURAL.
        switch (this.type) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.type) {
            case 0:
                Comparable leftComparable = (Comparable) left;
                Comparable rightComparable = (Comparable) right;
                // Calling getClass on both values makes a null argument throw NullPointerException
                // before compareTo runs.
                leftComparable.getClass();
                rightComparable.getClass();
                return leftComparable.compareTo(rightComparable);
            default:
                Comparable leftComparableR = (Comparable) left;
                Comparable rightComparableR = (Comparable) right;
                leftComparableR.getClass();
                // Only the left value is null-checked up front; the same reference on both sides
                // returns 0 without calling compareTo.
                if (leftComparableR == rightComparableR) {
                    return 0;
                }
                // Swapping the operands reverses the order, so compare(1, 2) returns
                // 2.compareTo(1), which is positive, and puts 2 before 1.
                return rightComparableR.compareTo(leftComparableR);
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
