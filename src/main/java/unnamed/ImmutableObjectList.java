/*
 * An immutable list backed by the first length slots of an array, starting at index 0. EMPTY2 has
 * no elements.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableList {
    public static final ImmutableObjectList EMPTY2 = new ImmutableObjectList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] destination, int offset) {
        Object[] source = this.elements;
        int count = this.length;
        System.arraycopy(source, 0, destination, offset, count);
        return offset + count;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        // The index must be between 0 and length-1. A null slot within that range throws
        // NullPointerException instead of being returned.
        Assertions.checkElementIndex(i, this.length);
        Object element = this.elements[i];
        Objects.requireNonNull(element);
        return element;
    }
}
