/*
 * Hands out one shared EmptyRegistryHolder, created on the first getInstance call. It first asks
 * the class in RegistryFactory.registryClass for one through a static no-argument getEmptyRegistry
 * method found by reflection. If that yields nothing, it falls back to the emptyInstance made at
 * class load. The volatile field and the second check inside the class lock let later calls return
 * the cached object without locking.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyRegistryHolder {
    public static volatile EmptyRegistryHolder instance;
    public static final EmptyRegistryHolder emptyInstance;
    
    static {
        emptyInstance = new EmptyRegistryHolder();
        final Map map = Collections.EMPTY_MAP;
    }
    
    public static EmptyRegistryHolder getInstance() {
        final RuntimeSupport runtime = RuntimeSupport.instance;
        if (EmptyRegistryHolder.instance == null) {
            synchronized (EmptyRegistryHolder.class) {
                if (EmptyRegistryHolder.instance == null) {
                    EmptyRegistryHolder instance = null;
                    final Class<?> registryClass = RegistryFactory.registryClass;
                    if (registryClass != null) {
                        try {
                            // The receiver is null because the method is static; a missing method,
                            // an exception inside it, or a result of another type lands in the
                            // catch and leaves null.
                            instance = (EmptyRegistryHolder)registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        }
                        catch (Exception ex) {
                            instance = null;
                        }
                    }
                    // Covers a null class, a failed call and a method that returned null.
                    if (instance == null) {
                        instance = EmptyRegistryHolder.emptyInstance;
                    }
                    EmptyRegistryHolder.instance = instance;
                }
            }
        }
        return EmptyRegistryHolder.instance;
    }
}
