/*
 * Immutable, with both counts fixed at construction and carried together as one event.
 */
package unnamed;

/** The end of the download-index recovery: how many files got a row and how many did not. */
public final class RecoveryComplete {
    public final int marked;
    public final int skipped;

    public RecoveryComplete(int marked, int skipped) {
        this.marked = marked;
        this.skipped = skipped;
    }
}
