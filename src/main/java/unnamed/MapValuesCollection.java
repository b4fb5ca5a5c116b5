/*
 * Live Collection view over the values of an ArrayBackedMap. Reads, removals and clear go straight
 * to the map, which looks values up by index through indexOfValue, valueAt and removeAt, while add
 * and addAll throw UnsupportedOperationException. A change made through this view is a change to
 * the map, and a change to the map shows up here.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {

    public final ArrayBackedMap sourceMap;

    public MapValuesCollection(ArrayBackedMap sourceMap) {
        this.sourceMap = sourceMap;
    }

    @Override
    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.sourceMap.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.sourceMap.indexOfValue(obj) >= 0;
    }

    @Override
    public boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return this.sourceMap.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ArrayMapIterator(this.sourceMap, 1);
    }

    /**
     * Removes only the entry at the index that indexOfValue reports, and returns false when that
     * index is negative.
     */
    @Override
    public boolean remove(Object obj) {
        SimpleIndexedMap map = this.sourceMap;
        int a = map.indexOfValue(obj);
        if (a < 0) {
            return false;
        }
        map.removeAt(a);
        return true;
    }

    @Override
    public boolean removeAll(Collection collection) {
        SimpleIndexedMap map = this.sourceMap;
        int i = map.size;
        boolean z = false;
        int i2 = 0;
        // removeAt shifts later entries down, so after a removal both the index and the bound step
        // back and the same slot is examined again. For example, removing {a} from values [a, b,
        // c] drops a at 0, then i2 returns to 0 and now sees b, with the bound at 2.
        while (i2 < i) {
            if (collection.contains(map.valueAt(i2))) {
                map.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    @Override
    public boolean retainAll(Collection collection) {
        SimpleIndexedMap map = this.sourceMap;
        int i = map.size;
        boolean z = false;
        int i2 = 0;
        // Same shifting walk as removeAll, but this removes the entries whose value the given
        // collection does not contain.
        while (i2 < i) {
            if (!collection.contains(map.valueAt(i2))) {
                map.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    @Override
    public int size() {
        return this.sourceMap.size;
    }

    @Override
    public Object[] toArray(Object[] objArr) {
        SimpleIndexedMap map = this.sourceMap;
        int i = map.size;
        // An array that is too small is replaced by a new one of the same component type. A larger
        // array gets a null right after the last value, as Collection.toArray requires.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = map.valueAt(i2);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }

    @Override
    public Object[] toArray() {
        SimpleIndexedMap map = this.sourceMap;
        int i = map.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = map.valueAt(i2);
        }
        return objArr;
    }
}
