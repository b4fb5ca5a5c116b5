package unnamed;

/** An {@link TimedEntry} that stores an alternate group ID. */
public final class AlternateGroup implements TimedEntry {

    public final int groupId;

    /** @param groupId The alternate group ID. */
    public AlternateGroup(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof also rejects null. The class is final, so a subclass can never make equals
        // asymmetric.
        if (!(obj instanceof AlternateGroup)) {
            return false;
        }

        AlternateGroup other = (AlternateGroup) obj;
        return groupId == other.groupId;
    }

    @Override
    public int hashCode() {
        // The ID itself is the hash, which is consistent with equals comparing only groupId.
        return groupId;
    }

    @Override
    public String toString() {
        return "Mp4AlternateGroup: " + groupId;
    }
}
