/*
 * Copies a RegistryBuilder's maps when built, so later changes to the builder do not reach the
 * registry. It creates primitives by looking up the pair of a key's runtime class and the
 * requested primitive class.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class PrimitiveRegistry {

    public final HashMap primitiveConstructors;
    public final HashMap keyManagers;

    public PrimitiveRegistry(RegistryBuilder builder) {
        this.primitiveConstructors = new HashMap<>(builder.primitiveConstructors);
        this.keyManagers = new HashMap<>(builder.keyManagers);
    }

    public final Object getPrimitive(Key key, Class primitiveClass) throws GeneralSecurityException {
        Class<?> keyClass = key.getClass();
        PrimitiveKey wrapperKey = new PrimitiveKey(keyClass, primitiveClass);
        HashMap wrappers = this.primitiveConstructors;
        // On a hit, the entry's factory builds the primitive from the key; otherwise
        // SecurityErrors.fail gets the missing pair.
        if (wrappers.containsKey(wrapperKey)) {
            return ((ConstructorEntry) wrappers.get(wrapperKey)).factory.create(key);
        }
        SecurityErrors.fail("No PrimitiveConstructor for ", wrapperKey,
                " available, see https://developers.google.com/tink/faq/registration_errors");
        return null;
    }
}
