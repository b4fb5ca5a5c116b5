package unnamed;

import java.util.Iterator;

/**
 * Iterates a set of weak references.
 */
public final class WeakRefSetIterator implements Iterator {
    public final Iterator iterator;

    public WeakRefSetIterator(Iterable set) {
        this.iterator = set.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
