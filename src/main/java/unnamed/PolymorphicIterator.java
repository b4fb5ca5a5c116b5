/*
 * A single iterator over a HashMapStore that returns entries, keys or values, chosen by kind. The
 * constructor records map.modCount as expectedCount and calls moveToNext before the first next().
 * Each next() calls checkModCount, consumes the slot at position, stores that slot in lastIndex,
 * then calls moveToNext again.
 */
package unnamed;

import java.util.Iterator;

public final class PolymorphicIterator extends CursorBase implements Iterator, CharSequenceIterable {

    // 0 = entries, 1 = keys, anything else = values
    public final int kind;

    public PolymorphicIterator(HashMapStore map, int i) {
        super(0);
        this.kind = i;
        this.source = map;
        // Stays -1 until next() returns an element.
        this.lastIndex = -1;
        this.expectedCount = map.modCount;
        moveToNext();
    }

    @Override
    public final Object next() {
        int i = this.kind;
        Object result = null;
        switch (i) {
            case 0:
                checkModCount();
                // With position 2 and length 5, this sets position to 3 and lastIndex to 2 and
                // returns an entry for index 2; at position 5 it goes to Checks.noSuchElement
                // instead.
                int entryIndex = this.position;
                HashMapStore entryMap = (HashMapStore) this.source;
                if (entryIndex < entryMap.length) {
                    this.position = entryIndex + 1;
                    this.lastIndex = entryIndex;
                    result = new MapEntryView(entryMap, entryIndex);
                    moveToNext();
                    break;
                } else {
                    Checks.noSuchElement();
                    return null;
                }
            case 1:
                checkModCount();
                int keyIndex = this.position;
                HashMapStore keyMap = (HashMapStore) this.source;
                if (keyIndex < keyMap.length) {
                    this.position = keyIndex + 1;
                    this.lastIndex = keyIndex;
                    result = keyMap.keys[keyIndex];
                    moveToNext();
                    break;
                } else {
                    Checks.noSuchElement();
                    return null;
                }
            default:
                checkModCount();
                int valueIndex = this.position;
                HashMapStore valueMap = (HashMapStore) this.source;
                if (valueIndex < valueMap.length) {
                    this.position = valueIndex + 1;
                    this.lastIndex = valueIndex;
                    // The value is read through lastIndex, which was just set to the consumed
                    // slot.
                    int current = this.lastIndex;
                    Object[] values = valueMap.values;
                    Object value = values[current];
                    moveToNext();
                    result = value;
                    break;
                } else {
                    Checks.noSuchElement();
                    return null;
                }
        }
        return result;
    }

}
