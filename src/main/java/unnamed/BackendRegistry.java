/*
 * Creates delivery backends by name when first asked for and caches them. get checks the cache
 * under the instance lock. On a miss it asks BackendDiscovery for a factory and builds a
 * BackendContext from the repository's context, its two clocks and the name. It then stores the
 * resulting backend. When no factory is found it returns null and caches nothing, so a later call
 * retries discovery.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap factories;
    public final BackendDiscovery constructorConstructor;
    public final ContentRepository repository;

    public final DeliveryBackend get(String name) {
        // The lock keeps the plain HashMap consistent and ensures concurrent callers asking for
        // the same name get a single backend instead of each creating one.
        synchronized(this) {
            boolean containsKey = this.factories.containsKey(name);
            if (!containsKey) {
                BackendDiscovery constructorConstructor = this.constructorConstructor;
                CctBackendFactory factory = constructorConstructor.findFactory(name);
                if (factory == null) {
                    return null;
                }

                ContentRepository contentRepository = this.repository;
                Context context = (Context)contentRepository.context;
                ClockSource workerFactory = (ClockSource) contentRepository.wallClock;
                ClockSource scheduler = (ClockSource) contentRepository.monotonicClock;
                // The repository's wallClock and monotonicClock fields are cast to ClockSource and
                // handed to the factory along with the context and the requested name.
                DeliveryBackend backend = factory.create(new BackendContext(context, workerFactory, scheduler, name));

                HashMap factories = this.factories;
                factories.put(name, backend);
                return backend;
            } else {
                HashMap factories = this.factories;
                return (DeliveryBackend) factories.get(name);
            }
        }
    }

    public BackendRegistry(Context context, ContentRepository contentRepository) {
        BackendDiscovery constructorConstructor = new BackendDiscovery(context, 15);
        this.factories = new HashMap();
        this.constructorConstructor = constructorConstructor;
        this.repository = contentRepository;
    }

}
