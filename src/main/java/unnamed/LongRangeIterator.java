/*
 * Yields each long from first to last inclusive, boxed, in steps of 1; (3, 5) yields 3, 4 and 5,
 * and first greater than last yields nothing.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, CharSequenceIterable {

    public final long end;

    public boolean hasMore;

    public long nextValue;

    public LongRangeIterator(long first, long last) {
        this.end = last;
        this.hasMore = first <= last;
        // For an empty range nextValue is set to last, so next() meets the end check with hasMore
        // false and fails.
        this.nextValue = !this.hasMore ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public final Object next() {
        long current = this.nextValue;
        // Testing for end before adding 1 lets a range that ends at Long.MAX_VALUE finish without
        // overflow.
        if (current == end) {
            if (!hasMore) {
                Checks.noSuchElement();
                return null;
            }
            hasMore = false;
        } else {
            this.nextValue = 1 + current;
        }
        return Long.valueOf(current);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
