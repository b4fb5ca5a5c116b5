/*
 * Keeps a process-wide registry of primitive constructors and factories as an immutable
 * RegistryState snapshot held in an AtomicReference. Each write reads the current snapshot and
 * builds a RegistryBuilder from it. It changes the builder, wraps the result in a new
 * RegistryState and publishes it with set. Writers are synchronized so two registrations cannot
 * race and lose each other's update, and readers only need get() to see a whole snapshot.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ConstructorRegistry {
    public static final ConstructorRegistry INSTANCE = new ConstructorRegistry();
    /**
     * Always holds a RegistryState; it starts with empty constructor and factory maps.
     */
    public final AtomicReference registry;

    public ConstructorRegistry() {
        RegistryBuilder builder = new RegistryBuilder();
        builder.constructors = new HashMap<>();
        builder.factories = new HashMap<>();
        RegistryState initialRegistry = new RegistryState(builder);
        this.registry = new AtomicReference<>(initialRegistry);
    }

    public final synchronized void register(PrimitiveCreator constructor) {
        RegistryState registryState = (RegistryState) this.registry.get();
        RegistryBuilder builder = new RegistryBuilder(registryState);
        HashMap hashMap = builder.constructors;
        if (constructor != null) {
            RegistryKey key = new RegistryKey(constructor.inputType, constructor.outputType);
            // Entries are keyed by input and output type, so a second constructor for the same
            // pair never replaces the first one here.
            if (hashMap.containsKey(key)) {
                PrimitiveCreator existing = (PrimitiveCreator) hashMap.get(key);
                // The report is skipped only when the very same instance, also equal to itself, is
                // registered again; any other object for an existing key is reported.
                if (!existing.equals(constructor) || constructor != existing) {
                    Logger3.report(key, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
                }
            } else {
                hashMap.put(key, constructor);
            }
        } else {
            Checks.fail("primitive constructor must be non-null");
        }
        // The new snapshot is published even when nothing was added.
        RegistryState updatedRegistry = new RegistryState(builder);
        this.registry.set(updatedRegistry);
    }

    public final synchronized void registerFactory(PrimitiveFactory factory) {
        RegistryState registryState = (RegistryState) this.registry.get();
        RegistryBuilder builder = new RegistryBuilder(registryState);
        builder.addFactory(factory);
        RegistryState updatedRegistry = new RegistryState(builder);
        this.registry.set(updatedRegistry);
    }
}
