package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A list of timed entries with an optional presentation time.
 *
 * <p>A presentation time of {@code -9223372036854775807L} means that no presentation time is set.
 */
public final class TimedEntryList {

  /**
   * Set to -9223372036854775807L when no presentation time is given.
   */
  public final long presentationTimeUs;
  public final TimedEntry[] entries;

  /** Creates a new timed entry list with the given entries and no associated presentation time. */
  public TimedEntryList(TimedEntry... entries) {
    this(-9223372036854775807L, entries);
  }

  /** Creates a new timed entry list with the given entries and associated presentation time. */
  public TimedEntryList(long presentationTimeUs, TimedEntry... entries) {
    this.presentationTimeUs = presentationTimeUs;
    // The array is stored as given, not copied, so later writes to the caller's array show up in
    // this list.
    this.entries = entries;
  }

  /** Creates a new timed entry list from the given collection of entries and no associated presentation time. */
  public TimedEntryList(List<? extends TimedEntry> entries) {
    this(entries.toArray(new TimedEntry[0]));
  }

  /** Returns a copy of this timed entry list with the provided entries appended. */
  public TimedEntryList append(TimedEntry... entries) {
    // An empty append returns this same instance rather than a copy.
    if (entries.length == 0) {
      return this;
    }
    TimedEntry[] existing = this.entries;
    // Existing entries keep their positions and new ones follow: 2 existing plus 3 new gives
    // length 5, with the new entries at indexes 2 to 4.
    TimedEntry[] combined = Arrays.copyOf(existing, existing.length + entries.length);
    System.arraycopy(entries, 0, combined, existing.length, entries.length);
    // The result keeps this list's presentation time.
    return new TimedEntryList(presentationTimeUs, combined);
  }

  /** Returns a copy of this timed entry list with the entries of {@code other} appended. */
  public TimedEntryList concat(TimedEntryList other) {
    // A null other yields this list unchanged; the presentation time of other is never used.
    return other == null ? this : append(other.entries);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null || getClass() != other.getClass()) {
      return false;
    } else {
      TimedEntryList that = (TimedEntryList) other;
      return Arrays.equals(entries, that.entries)
          && presentationTimeUs == that.presentationTimeUs;
    }
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(entries);
    // Hashes the same two fields that equals compares.
    result = 31 * result + LongUtil.hashCode(presentationTimeUs);
    return result;
  }

  @Override
  public String toString() {
    return "entries=" + Arrays.toString(entries)
        + (presentationTimeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + presentationTimeUs);
  }
}
