/*
 * Converts between time and position by linear interpolation over two parallel reference arrays,
 * through a static interpolate helper shared by getPositionUs and getSeekPoints. The two callers
 * pass the arrays in opposite orders, so each lookup runs in the reverse direction of the other.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekIndex {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;

    public InterpolatingSeekMap(long durationUs, final long[] timesUs, final long[] positions) {
        this.timesUs = timesUs;
        this.positions = positions;
        // An unset duration is derived from the last reference entry.
        if (durationUs == -9223372036854775807L) {
            // The last positions entry is read, so an empty array throws here.
            durationUs = StringUtils.msToUs(positions[-1 + positions.length]);
        }
        this.durationUs = durationUs;
    }

    /**
     * Linearly interpolates the value for {@code n} from the reference arrays.
     */
    public static Pair interpolate(final long n, final long[] array, final long[] array2) {
        // Interpolates between entries d and d+1; with keys 0 and 1000, values 0 and 500, n 400
        // and d 0 it returns 400 and 200. When d is the last index the reference pair itself is
        // returned rather than n, and equal neighbouring keys give a zero fraction.
        final int d = StringUtils.findIndex(array, n, true);
        final long longValue = array[d];
        final long longValue2 = array2[d];
        final int n2 = d + 1;
        if (n2 == array.length) {
            return Pair.create(longValue, longValue2);
        }
        final long n4 = array[n2];
        final long n3 = (long) ((n4 == longValue ? 0.0 : ((double) n - longValue) / (n4 - longValue)) * (array2[n2] - longValue2)) + longValue2;
        return Pair.create(n, n3);
    }

    @Override
    public final long getDurationUs() {
        return -1L;
    }

    @Override
    public final long getPositionUs(final long n) {
        return StringUtils.msToUs((long) interpolate(n, this.timesUs, this.positions).second);
    }

    @Override
    public final long getTimeUs() {
        return this.durationUs;
    }

    @Override
    public final int getUnsetIndex() {
        return -2147483647;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(final long n) {
        final Pair interpolate = interpolate(StringUtils.usToMs(StringUtils.clamp(n, 0L, this.durationUs)), this.positions, this.timesUs);
        final long d = StringUtils.msToUs((long) interpolate.first);
        final long index = (long) interpolate.second;
        final SeekPosition seekPoint = new SeekPosition(d, index);
        return new SeekPointPair(seekPoint, seekPoint);
    }
}
