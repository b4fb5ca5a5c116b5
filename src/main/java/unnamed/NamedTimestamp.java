/*
 * Value pair of a name and a timestamp, with equality and hash code based on both. The constructor
 * boxes a primitive long, so timestamp is never null in instances built here; a null name makes
 * equals and hashCode throw.
 */
package unnamed;

public final class NamedTimestamp {

    public final String name;
    public final Long timestamp;

    public NamedTimestamp(long timestamp, String name) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedTimestamp)) {
            return false;
        }
        NamedTimestamp namedTimestamp = (NamedTimestamp) obj;
        if (!this.name.equals(namedTimestamp.name)) {
            return false;
        }
        Long ownTimestamp = this.timestamp;
        Long otherTimestamp = namedTimestamp.timestamp;
        if (ownTimestamp != null) {
            return ownTimestamp.equals(otherTimestamp);
        }
        if (otherTimestamp != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        Long ownTimestamp = this.timestamp;
        // Follows the 31 * name hash + timestamp hash pattern, using 0 for a null timestamp, so
        // objects that are equal get equal hashes.
        return hashCode + (ownTimestamp != null ? ownTimestamp.hashCode() : 0);
    }
}
