/*
 * Immutable set-like collection that keeps its elements in order in one array and the same
 * elements in a separate open-addressing table for lookups. contains starts at the smeared hash of
 * the object, masks it, and probes linearly until it finds an equal element or an empty slot.
 * hashCode returns the precomputed hash, iteration goes through the list view, and copies read
 * only the first size entries of elements. EMPTY uses one zero-length array for both arrays.
 */
package unnamed;

public final class ImmutableSmallList extends CollectionBase {
    public static final ImmutableSmallList EMPTY;
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        Object[] elements = this.elements;
        int size = this.size;
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        Object[] table = this.table;
        // An empty table holds no elements, and returning here keeps EMPTY, whose mask is 0, out
        // of the probe loop.
        if (table.length == 0) {
            return false;
        }
        int mask = this.mask;
        int index = ConfirmDialogs.smearedHash(obj);
        // Linear probing through the hash table
        while (true) {
            // The loop stops only on a match or a null slot, so a non-empty table must keep at
            // least one null slot. Example: with mask 7, index 13 becomes 5, then 6, 7, then 0.
            index = index & mask;
            Object candidate = table[index];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            index++;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int getInternalLength() {
        return this.size;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final UnmodifiableIterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ImmutableList asImmutableList() {
        return ImmutableList.fromArray(this.elements, this.size);
    }

    public ImmutableSmallList(int hash, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    static {
        Object[] emptyArray = EMPTY_ARRAY;
        EMPTY = new ImmutableSmallList(0, 0, 0, emptyArray, emptyArray);
    }
}
