/*
 * Keeps key/value fh2 entries in insertion order as a doubly linked chain from head to tail, with
 * size counting them. put appends new keys at tail, while equals, hashCode and toString walk the
 * chain through eh2 iterators handed out by iterator. Each iterator is recorded as a key in a
 * WeakHashMap, so it stays there only while something else still references it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LinkedEntryMap implements Iterable {
    public final WeakHashMap iterators;
    public int size;
    public fh2 head;
    public fh2 tail;

    public LinkedEntryMap() {
        this.iterators = new WeakHashMap<>();
        this.size = 0;
    }

    /**
     * Linear scan by equals; a duplicate key returns its current value and leaves the entry
     * unchanged, so put never overwrites and the new value is dropped.
     */
    public final Object put(final ly1 key, final sg1 value) {
        Object existing;
        for (fh2 entry = this.head; entry != null; entry = entry.c) {
            if (entry.a.equals(key)) {
                existing = entry.b;
                return existing;
            }
        }
        final fh2 next = new fh2(key, value);
        ++this.size;
        final fh2 tail = this.tail;
        // An empty chain has a null tail, so the new entry becomes head as well; otherwise it is
        // linked after the old tail in both directions.
        if (tail == null) {
            this.head = next;
        } else {
            tail.c = next;
            next.d = tail;
        }
        this.tail = next;
        return null;
    }

    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinkedEntryMap)) {
            return false;
        }
        final LinkedEntryMap linkedEntryMap = (LinkedEntryMap) o;
        if (this.size != linkedEntryMap.size) {
            return false;
        } else {
            final Iterator iterator = this.iterator();
            final Iterator iterator1 = linkedEntryMap.iterator();
            eh2 it;
            while (true) {
                it = ((eh2) iterator);
                // Entries are compared pair by pair in order, so the same entries in a different
                // order are not equal.
                if (!it.hasNext() || !((eh2) iterator1).hasNext()) {
                    break;
                }
                final Map.Entry entry = (Map.Entry)it.next();
                final Object next = ((eh2) iterator1).next();
                if (entry == null && next != null || entry != null && !entry.equals(next)) {
                    return false;
                }
            }
            final boolean hasNext = it.hasNext();
            return !hasNext && !((eh2) iterator1).hasNext();
        }
    }

    public final int hashCode() {
        // Sum of entry hashes, 0 when empty; overflow wraps, and because the sum ignores order,
        // maps that equals tells apart can share a hash.
        int i = 0;
        final Iterator iterator = this.iterator();
        while (((eh2) iterator).hasNext()) {
            i += ((Map.Entry)((eh2) iterator).next()).hashCode();
        }
        return i;
    }

    public final Iterator iterator() {
        WeakHashMap map = this.iterators;
        final eh2 next = new eh2();
        next.a = this.tail;
        next.b = this.head;
        map.put(next, false);
        return next;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Entries are joined with ", " inside brackets, so an empty map prints "[]".
        final Iterator iterator = this.iterator();
        while (((eh2) iterator).hasNext()) {
            sb.append(((Map.Entry)((eh2) iterator).next()).toString());
            if (((eh2) iterator).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
