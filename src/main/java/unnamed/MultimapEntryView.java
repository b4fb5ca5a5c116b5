/*
 * A collection whose mode is fixed by its constructor. In mode 0 it views every entry of a
 * MapCacheMultimap, and in mode 1 it holds exactly one non-null element. Each override switches on
 * mode. Mode 0 answers membership through the multimap's map of key collections and iterates with
 * MultimapEntryIterator, while mode 1 answers directly from the single value. Any behaviour a mode
 * does not override falls back to CollectionBase.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapEntryView extends CollectionBase {
    public final int mode;
    /**
     * In mode 0 this holds the MapCacheMultimap, and in mode 1 it holds the single element, so
     * every use casts according to mode.
     */
    public final transient Object value;

    public MultimapEntryView(MapCacheMultimap value) {
        this.mode = 0;
        this.value = value;
    }

    public MultimapEntryView(Object value) {
        this.mode = 1;
        // getClass throws NullPointerException on null, so the single element is never null.
        value.getClass();
        this.value = value;
    }

    @Override
    public final boolean contains(Object object) {
        switch (this.mode) {
            case 0:
                boolean z = false;
                // An entry counts as contained only if its key maps to a collection that holds its
                // value. Objects that are not entries, and unknown keys, give false.
                if (object instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) object;
                    MapCacheMultimap h = (MapCacheMultimap) this.value;
                    Collection collection = (Collection) h.asMap().get(entry.getKey());
                    if (collection != null && collection.contains(entry.getValue())) {
                        z = true;
                    }
                }
                return z;
            default:
                // In single mode, contains tests equality with the one stored element.
                return this.value.equals(object);
        }
    }

    @Override
    public ImmutableList asList() {
        switch (this.mode) {
            case 1:
                return ImmutableList.of(this.value);
            default:
                return super.asList();
        }
    }

    @Override
    public int copyIntoArray(Object[] objArr, int i) {
        switch (this.mode) {
            case 1:
                // Writes the element at offset i and returns the next free index, so i of 3
                // returns 4.
                objArr[i] = this.value;
                return i + 1;
            default:
                return super.copyIntoArray(objArr, i);
        }
    }

    @Override
    public int hashCode() {
        switch (this.mode) {
            case 1:
                // The hash is the element's own hash code.
                return this.value.hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.mode) {
            case 0:
                MapCacheMultimap value = (MapCacheMultimap) this.value;
                return new MultimapEntryIterator(value);
            default:
                return super.iterator();
        }
    }

    @Override
    public final boolean isPartialView() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        switch (this.mode) {
            case 0:
                MapCacheMultimap r = (MapCacheMultimap) this.value;
                return new MultimapEntryIterator(r);
            default:
                return new SingletonIterator(this.value);
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                // Reads the multimap's size field directly instead of counting entries.
                return ((MapCacheMultimap) this.value).size;
            default:
                return 1;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                // Example: an element 5 prints as [5].
                return "[" + this.value.toString() + "]";
            default:
                return super.toString();
        }
    }
}
