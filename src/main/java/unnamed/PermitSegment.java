/*
 * A LinkedSegment node holding SEGMENT_SIZE atomic cells; cancelling the waiter in a cell marks
 * that cell CANCELLED and then reports it through onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class PermitSegment extends LinkedSegment {

    public final AtomicReferenceArray cells = new AtomicReferenceArray(SemaphoreDefaults.SEGMENT_SIZE);

    public PermitSegment(long id, PermitSegment previous, int pointers) {
        super(id, previous, pointers);
    }

    @Override
    public final int slotCount() {
        return SemaphoreDefaults.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int i, JobContext context) {
        this.cells.set(i, SemaphoreDefaults.CANCELLED);
        onSlotCleaned();
    }

    /**
     * Identifies the segment by its id and hashCode(), for example SemaphoreSegment[id=3,
     * hashCode=...].
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("SemaphoreSegment[id=");
        sb.append(this.id);
        sb.append(", hashCode=");
        sb.append(hashCode());
        sb.append(']');
        return sb.toString();
    }
}
