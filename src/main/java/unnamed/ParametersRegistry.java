/*
 * Holds a single shared, synchronized map from names to CryptoParameters in which a name can be
 * registered again only with an equal value.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();

    public final HashMap<String, CryptoParameters> parameters = new HashMap<>();

    public final synchronized void put(String key, CryptoParameters parameter) throws GeneralSecurityException {
        if (!this.parameters.containsKey(key)) {
            this.parameters.put(key, parameter);
            return;
        }
        // An equal object makes the call a no-op; a different one throws and keeps the stored
        // entry.
        if (!this.parameters.get(key).equals(parameter)) {
            throw new GeneralSecurityException(
                    "Parameters object with name " + key + " already exists (" + this.parameters.get(key) + "), cannot insert " + parameter);
        }
    }

    public final synchronized void putAll(Map data) throws GeneralSecurityException {
        Iterator iterator = data.entrySet().iterator();
        // Entries go in one at a time, so a conflict part way leaves the earlier ones added.
        while ((iterator.hasNext())) {
            Map.Entry entry = (Map.Entry) iterator.next();
            put((String) entry.getKey(), (CryptoParameters) entry.getValue());
        }
    }
}
