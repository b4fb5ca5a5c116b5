package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Builds an immutable set while deduplicating through an open-addressing hash table, and sums the
 * hashes of stored elements. When the element count outgrows the table, the table is dropped and
 * elements are only appended, leaving deduplication to CollectionBase.construct in build.
 */
public class ImmutableSetBuilder extends BaseBuilder {

    public Object[] table;
    public int hashSum;

    public ImmutableSetBuilder(int capacity) {
        super(capacity);
    }

    @Override
    public BaseBuilder add(Object obj) {
        addInternal(obj);
        return this;
    }

    public void addInternal(Object obj) {
        Objects.requireNonNull(obj);
        if (this.table != null) {
            int currentSize = size;
            Object[] currentTable = this.table;
            // The table is used only while chooseTableSize(size) fits its length; otherwise the
            // code below discards it and just appends.
            if (CollectionBase.chooseTableSize(currentSize) <= currentTable.length) {
                int mask = this.table.length - 1;
                int elementHash = obj.hashCode();
                int index = ConfirmDialogs.smear(elementHash);
                // Open addressing with linear probing.
                while (true) {
                    // Masking with length - 1 wraps the probe index back into the table after
                    // index = i + 1.
                    int i = index & mask;
                    Object[] slots = this.table;
                    Object existing = slots[i];
                    if (existing == null) {
                        slots[i] = obj;
                        // hashSum adds only elements actually inserted, because duplicates return
                        // earlier.
                        this.hashSum = elementHash + this.hashSum;
                        appendElement(obj);
                        return;
                    } else {
                        if (existing.equals(obj)) {
                            return;
                        }
                        index = i + 1;
                    }
                }
            }
        }
        this.table = null;
        appendElement(obj);
    }

    public void addAll(List<?> list) {
        Objects.requireNonNull(list);
        if (this.table != null) {
            Iterator<?> it = list.iterator();
            while (it.hasNext()) {
                addInternal(it.next());
            }
        } else {
            // Without a table there is nothing to probe, so the list is appended in bulk.
            appendAll(list);
        }
    }

    public CollectionBase build() {
        CollectionBase result;
        int i = size;
        if (i != 0) {
            if (i == 1) {
                Object element = this.contents[0];
                Objects.requireNonNull(element);
                return new SingleElementSet(element);
            }
            if (this.table != null && CollectionBase.chooseTableSize(i) == this.table.length) {
                int count = size;
                Object[] elements = this.contents;
                int length = elements.length;
                // The contents are trimmed when they fill less than three quarters of their array;
                // for a length of 8, a count of 5 is below 4 + 2 = 6 and gets copied to 5 slots,
                // while a count of 6 keeps the array.
                Object[] trimmed = count < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, count) : elements;
                Object[] hashTable = this.table;
                result = new ImmutableSmallList(this.hashSum, hashTable.length - 1, size, trimmed, hashTable);
            } else {
                // construct may drop duplicates, so size is reset to the count it actually kept.
                result = CollectionBase.construct(this.contents, size);
                size = result.size();
            }
            // After building, the table is cleared, so any further adds take the append-only path.
            this.forceCopy = true;
            this.table = null;
            return result;
        }
        return ImmutableSmallList.EMPTY;
    }
}
