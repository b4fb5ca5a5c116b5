/*
 * Makes MediaInputBuffer entries comparable, with sequence breaking ties between entries of equal
 * time.
 */
package unnamed;

public final class PriorityEntry extends MediaInputBuffer implements Comparable {
    public long sequence;

    // Entries carrying flag 4 sort after the others; otherwise by time, then by sequence.
    @Override
    public final int compareTo(final Object o) {
        final PriorityEntry priorityEntry = (PriorityEntry) o;
        if (this.hasFlag(4) != priorityEntry.hasFlag(4)) {
            if (!this.hasFlag(4)) {
                return -1;
            }
        } else {
            // Example: equal times of 100 and sequences 3 and 5 give n of -2 and a result of -1;
            // only equal flag state, time and sequence return 0.
            long n = this.timeUs - priorityEntry.timeUs;
            if (n == 0L) {
                n = this.sequence - priorityEntry.sequence;
                if (n == 0L) {
                    return 0;
                }
            }
            if (n <= 0L) {
                return -1;
            }
        }
        return 1;
    }

    public PriorityEntry(final int n) {
        super(n);
    }
}
