/*
 * Immutable key made of a value and group, index, sequence and nextGroup numbers, where -1 in
 * group and index marks a key without them. isSameIdentity compares value, group, index and
 * sequence but ignores nextGroup; equals also requires nextGroup to match, and hashCode mixes all
 * five. withValue returns this when the value is equal, otherwise a copy with only the value
 * replaced. value must not be null, since equals and hashCode call its methods.
 */
package unnamed;

public final class PeriodKey {
    public final int group;
    public final int index;
    public final long sequence;
    public final int nextGroup;
    public final Object value;

    public PeriodKey(Object obj, int i, int i2, long j, int i3) {
        this.value = obj;
        this.group = i;
        this.index = i2;
        this.sequence = j;
        this.nextGroup = i3;
    }

    public final PeriodKey withValue(Object obj) {
        return this.value.equals(obj) ? this : new PeriodKey(obj, this.group, this.index, this.sequence, this.nextGroup);
    }

    public final boolean isSameIdentity(PeriodKey periodKey) {
        if (periodKey == null) {
            return false;
        }
        if (this == periodKey) {
            return true;
        }
        return this.value.equals(periodKey.value) && this.group == periodKey.group && this.index == periodKey.index && this.sequence == periodKey.sequence;
    }

    public final boolean isAd() {
        return this.group != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodKey)) {
            return false;
        }
        PeriodKey periodKey = (PeriodKey) obj;
        return isSameIdentity(periodKey) && this.nextGroup == periodKey.nextGroup;
    }

    @Override
    public final int hashCode() {
        // sequence is cast to int, so only its low 32 bits count, e.g. 4294967296 hashes like 0;
        // equality still compares the full long.
        return ((((((((this.value.hashCode() + 527) * 31) + this.group) * 31) + this.index) * 31) + ((int) this.sequence)) * 31) + this.nextGroup;
    }

    /**
     * Argument order is nextGroup, sequence, value; group and index become -1.
     */
    public PeriodKey(int i, long j, Object obj) {
        this(obj, -1, -1, j, i);
    }

    /**
     * Both sequence and nextGroup become -1.
     */
    public PeriodKey(Object obj) {
        this(-1L, obj);
    }

    public PeriodKey(long j, Object obj) {
        this(obj, -1, -1, j, -1);
    }
}
