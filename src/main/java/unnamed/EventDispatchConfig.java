/*
 * Immutable holder for the executor, storage, task executor and two clocks that are passed around
 * together for event dispatch.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class EventDispatchConfig {
    /**
     * Named after EventDispatcher, not after this class.
     */
    public static final Logger logger = Logger.getLogger(EventDispatcher.class.getName());
    public final Clock clock;
    public final Executor executor;
    public final TaskExecutor eventStore;
    public final Storage storage;
    public final Clock uptimeClock;

    public EventDispatchConfig(Executor executor, Storage storage, TaskExecutor eventStoreConfig, Clock wallTimeClock, Clock uptimeClock) {
        this.executor = executor;
        this.storage = storage;
        // The eventStoreConfig argument is stored as eventStore, and wallTimeClock is stored as
        // clock.
        this.eventStore = eventStoreConfig;
        this.clock = wallTimeClock;
        this.uptimeClock = uptimeClock;
    }
}
