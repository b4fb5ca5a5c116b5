/*
 * Value holder whose start index and seekable flag are fixed at construction, while its count
 * stays mutable.
 */
package unnamed;

public final class PositionState {

    public final int startIndex;
    public final boolean isSeekable;
    public int count;

    public PositionState(int startIndex, boolean isSeekable, int count) {
        this.startIndex = startIndex;
        this.isSeekable = isSeekable;
        this.count = count;
    }
}
