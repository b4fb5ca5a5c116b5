/*
 * Declares only the int[] store and two abstract hooks; RandomAccess marks indexed access as fast.
 */
package unnamed;

import java.util.RandomAccess;

/**
 * Int list backed by values. Subclasses define how it grows and how elements are read.
 */
public abstract class IntList extends ModifiableListBase implements RandomAccess {
    public int[] values;

    public abstract void ensureCapacity(int minimumCapacity);

    public abstract int valueAt(int index);
}
