/*
 * Provides a read-only, random-access list base plus static factories. Each factory that builds a
 * new list null-checks its array with ObjectArrays.checkElementsNotNull and hands it to fromArray.
 * For length zero, fromArray returns the shared ImmutableObjectList.EMPTY2. Subclasses supply
 * size() and get(i), which hashing, search, copyInto and indexed equality are written against.
 * Every mutator throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

    public static ResultBuilder newBuilder() {
        return new ResultBuilder(4);
    }

    public static ResultBuilder newBuilderWithExpectedSize(int expectedSize) {
        MathUtils.checkNonNegative(expectedSize, "expectedSize");
        return new ResultBuilder(expectedSize);
    }

    public static ImmutableList copyOf(Collection elements) {
        // An immutable source is returned as its own list form, with no copying or rechecking.
        // Only a partial view is copied into a new array of its own size.
        if (elements instanceof ImmutableCollection) {
            ImmutableList list = ((ImmutableCollection) elements).asImmutableList();
            if (list.isPartialView()) {
                Object[] contents = list.toArray(ImmutableCollection.EMPTY_ARRAY);
                return fromArray(contents, contents.length);
            }
            return list;
        }
        // Any other collection is snapshotted through toArray and null-checked before it is
        // wrapped.
        Object[] contents = elements.toArray();
        ObjectArrays.checkElementsNotNull(contents, contents.length);
        return fromArray(contents, contents.length);
    }

    public static final ImmutableListIterator EMPTY = new ImmutableListIterator(ImmutableObjectList.EMPTY2, 0);

   
    /**
     * The clone comes before the null check, so later writes to the caller's array never reach the
     * list. Empty input skips cloning.
     */
    public static ImmutableObjectList copyOfArray(Object[] contents) {
        if (contents.length == 0) {
            return ImmutableObjectList.EMPTY2;
        }
        Object[] objectsCopy = contents.clone();
        ObjectArrays.checkElementsNotNull(objectsCopy, objectsCopy.length);
        return fromArray(objectsCopy, objectsCopy.length);
    }

    /**
     * Callers here pass an array they just built, cloned or got from toArray, with length equal to
     * that array's length.
     */
    public static ImmutableObjectList fromArray(Object[] contents, int length) {
        if (length == 0) {
            return ImmutableObjectList.EMPTY2;
        }
        return new ImmutableObjectList(contents, length);
    }

    public static ImmutableObjectList ofFive(Long e1, Long e2, Long e3, Long e4, Long e5) {
        Object[] contents = {e1, e2, e3, e4, e5};
        ObjectArrays.checkElementsNotNull(contents, 5);
        return fromArray(contents, 5);
    }

    public static ImmutableObjectList ofSingle(Object element) 
    {
        Object[] contents = {element};
        ObjectArrays.checkElementsNotNull(contents, 1);
        return fromArray(contents, 1);
    }
  
    public static ImmutableObjectList ofPair(Object first, Object second) {
        Object[] contents = {first, second};
        ObjectArrays.checkElementsNotNull(contents, 2);
        return fromArray(contents, 2);
    }
    

    /**
     * Sorts a snapshot of items with Arrays.sort, which is stable: elements the comparator ties
     * keep their input order, so sorting [b1, a, b2] by letter gives [a, b1, b2]. Nulls are
     * checked before the sort.
     */
    public static ImmutableObjectList sortedCopyOf(SortComparator comparator, List items) 
    {
        // getClass dereferences comparator, so a null comparator fails with NullPointerException
        // before any items are read.
        comparator.getClass();
        //parse to collection
        Collection itemCollection = items instanceof Collection ? (Collection) items : LocalContentLoader.toCollection(items.iterator());
        Object[] contents = itemCollection.toArray();
        //verify if item is not null
        ObjectArrays.checkElementsNotNull(contents, contents.length);
        //sort array with the comparator
        Arrays.sort(contents, comparator);
        return fromArray(contents, contents.length);
    }
    

    /**
     * add, addAll, remove and set are all final, so no subclass can make the list writable through
     * them.
     */
    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ImmutableList asImmutableList() {
        return this;
    }

    /**
     * Returns the first index after the written elements: a 3-element list copied at offset 2
     * fills dst[2] to dst[4] and returns 5. dst must already have room.
     */
    @Override
    public int copyInto(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] =  get(i);
        }
        return offset + size;
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public final boolean equals(Object object) 
    {
        if (object != this) 
            {
                boolean mayBeNull = object instanceof List;
                if (mayBeNull) 
                {
                    List that = (List)object;
                    int thisSize = size();
                    int thatSize = that.size();
                    if (thisSize == thatSize) 
                    {
                        // RandomAccess lists are compared by index. Other lists are walked in step
                        // with iterators, since their get(i) may scan.
                        boolean internalMatrix = that instanceof RandomAccess;
                        if (internalMatrix) 
                        {
                            for (int i = 0; i < thisSize; i++) {
                                if (!ConfirmDialogs.equal(get(i), that.get(i)))
                                 {
                                    return false;
                                }
                            }
                            return true;
                        }

                        Iterator thisStateless;
                        
                        thisStateless = iterator();
                        Iterator thatStateless = that.iterator();
                        while (thisStateless.hasNext()) {
                            if (!thatStateless.hasNext() || !ConfirmDialogs.equal(thisStateless.next(), thatStateless.next())) {
                                return false;
                            }
                        }
                        return !thatStateless.hasNext();
                    }
                }
                return false;
            }
        return true;
    }

    /**
     * Uses the java.util.List hash recurrence, so an equal List hashes alike. Element hashes 1 and
     * 2 give 1*31+1 = 32, then 32*31+2 = 994.
     */
    @Override
    public final int hashCode() 
    {
        int hashCode = 1;
        int size = size();
        for (int i = 0; i < size; i++)
         {
            Object element = get(i);
            hashCode = (hashCode * 31) + element.hashCode();
            hashCode = ~~hashCode;
        }
        return hashCode;
    }

    /**
     * Null returns -1 without scanning. Otherwise the argument's equals decides each match, and
     * the first hit wins.
     */
    @Override
    public int indexOf(Object object) 
    {
        int i;
        if (object == null)
        {
            i = -1;
        } else {
            int n = size();

            for (i = 0; i < n; i++) 
            {
                if (object.equals(get(i))) 
                {
                    return i;
                }
            }
            return -1;
        }
        return i;
    }

    
    @Override
    public Iterator iterator() 
    {
        return listIterator(0);
    }

    @Override
    public final UnmodifiableIterator typedIterator() 
    {
        return listIterator(0);
    }

    /**
     * Scans from the end: with [a, b, a] it returns 2 for a, where indexOf gives 0.
     */
    @Override
    public int lastIndexOf(Object object) 
    {
        if (object == null) 
        {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) 
        {
            if (object.equals(get(i))) 
            {

                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() 
    {
        return listIterator(0);
    }

    /**
     * The bound check runs before the empty shortcut, so start is judged against size() even when
     * the list is empty.
     */
    @Override
    public final ImmutableListIterator listIterator(int start) 
    {
        Assertions.checkPositionIndex(start, size());

        if (isEmpty()) {
            return EMPTY;
        }
        return new ImmutableListIterator(this, start);
    }
   

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    /**
     * On a 5-element list, subList(0, 5) returns this and subList(2, 2) returns EMPTY2. subList(1,
     * 4) returns an ImmutableSubList view of length 3 starting at index 1. The full-range test
     * comes first, so subList(0, 0) on an empty list returns this.
     */
    @Override
    public ImmutableList subList(int fromIndex, int toIndex) 
    {
        Assertions.checkRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;

        if (length == size()) 
        {
            return this;
        }
        if (length == 0) {
            return ImmutableObjectList.EMPTY2;
        }

        return new ImmutableSubList(this, fromIndex, length);
    }
}
