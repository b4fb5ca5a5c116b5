/*
 * Immutable snapshot with no relation between the four counts checked here. For example, scanned
 * 40 of total 100 could come with 35 marked and 5 skipped.
 */
package unnamed;

/** Progress of the download-index recovery: files scanned of total, and how many got a row or not. */
public final class RecoveryProgress {
    public final int scanned;
    public final int total;
    public final int marked;
    public final int skipped;

    public RecoveryProgress(int scanned, int total, int marked, int skipped) {
        this.scanned = scanned;
        this.total = total;
        this.marked = marked;
        this.skipped = skipped;
    }
}
