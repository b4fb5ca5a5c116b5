/*
 * Exposes a prebuilt BackingMap as a multimap with a size fixed at construction. asMap returns the
 * backing map object itself, and the key set comes from its keySet. The two create hooks that
 * throw AssertionError mark paths the class treats as unreachable.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class MapCacheMultimap extends MultimapBase implements Serializable {
    /**
     * These fields are transient, so default Java serialization skips them.
     */
    public final transient BackingMap backingMap;
    public final transient int size;
    public transient MultimapEntryView entries;
    
    public MapCacheMultimap(final BackingMap backingMap, final int size) {
        super(0);
        this.backingMap = backingMap;
        this.size = size;
        // Reads shared static state; the values are not used.
        final int defaultSize = SizeDefaults.VALUE;
        final SharedMap sharedMap = SharedMap.INSTANCE;
    }
    
    @Override
    public final boolean containsValue(final Object o) {
        // Null is rejected up front, so the superclass lookup only runs for non-null values.
        return o != null && super.containsValue(o);
    }
    
    @Override
    public Map asMap() {
        return this.getBackingMap();
    }
    
    @Override
    public final Map createAsMap() {
        throw new AssertionError("should never be called");
    }
    
    @Override
    public final Set createValues() {
        throw new AssertionError("unreachable");
    }
    
    @Override
    public final Set createKeySet() {
        return this.backingMap.keySet();
    }
    
    public BackingMap getBackingMap() {
        return this.backingMap;
    }
}
