/*
 * Shares one static atomic counter across the process; closing the singleton resets it to zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceCounter implements AutoCloseable {

    public static final SequenceCounter INSTANCE = new SequenceCounter();

    public static final AtomicInteger counter = new AtomicInteger(0);

    @Override
    public void close() {
        counter.set(0);
    }
}
