/*
 * Supplies two atomic operations of u14 on a b9 object through field updaters. h installs a set
 * into the reference field only while that field is null. o decrements the integer field and
 * returns the new count.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaterSet extends u14 {
    
    public final AtomicReferenceFieldUpdater referenceUpdater;

    
    public final AtomicIntegerFieldUpdater countUpdater;

    public AtomicFieldUpdaterSet(AtomicReferenceFieldUpdater referenceUpdater, AtomicIntegerFieldUpdater countUpdater) {
        super(0);
        this.referenceUpdater = referenceUpdater;
        this.countUpdater = countUpdater;
    }

    @Override
    public final void h(b9 state, Set set) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // A failed compare-and-set is retried only while the field still reads null; once some
        // thread has stored a set, this call gives up and its set is dropped.
        do {
            atomicReferenceFieldUpdater = this.referenceUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(state, null, set)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(state) == null);
    }

    @Override
    public final int o(b9 state) {
        return this.countUpdater.decrementAndGet(state);
    }
}
