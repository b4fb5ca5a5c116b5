package unnamed;

import ads_mobile_sdk.j9;
import ads_mobile_sdk.rx0;
import ads_mobile_sdk.vz0;
import ads_mobile_sdk.vz0$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Builder that edits the string-keyed map held by the message being built.
 */
public final class StringMapEditor extends vz0$a {

    /**
     * Removes the mapping with the given key.
     * @param key key.
     */
    public final void removeEntry(String key) {
        // A null key is rejected before d$3 runs or the map is touched, so a failed call changes
        // nothing.
        Objects.requireNonNull(key);
        // Runs before this.b is read, so the edit lands on whatever message b holds after d$3.
        d$3();
        rx0 message = (rx0) this.b;
        // The map is copied before its first change.
        if (!rx0.d(message).d()) {
            rx0.e(message, rx0.d(message).f());
        }
        rx0.d(message).remove(key);
    }

    /**
     * Stores the key-value-pair.
     * @param key key.
     * @param value value.
     */
    public final void putEntry(String key, j9 value) {
        Objects.requireNonNull(key);
        d$3();
        rx0 message = (rx0) this.b;
        // Same guard as removeEntry, so the first put also goes to a fresh map.
        if (!rx0.d(message).d()) {
            rx0.e(message, rx0.d(message).f());
        }
        rx0.d(message).put(key, value);
    }

    /**
     * Adds all mappings from the given map.
     * @param map map.
     */
    public final void putAllEntries(Map map) {
        d$3();
        rx0 message = (rx0) this.b;
        if (!rx0.d(message).d()) {
            rx0.e(message, rx0.d(message).f());
        }
        // Unlike removeEntry and putEntry, the argument itself is not null-checked here.
        rx0.d(message).putAll(map);
    }

    /**
     * Gets a map of the current set of entries.
     * @return unmodifiable map.
     */
    public final Map getEntries() {
        rx0 message = (rx0) b;
        // Returns a read-only view rather than a copy; changes must go through the put and remove
        // methods.
        return Collections.unmodifiableMap(Collections.unmodifiableMap(rx0.d(message)));
    }

    public StringMapEditor(vz0 owner) {
        super(owner);
    }
}
