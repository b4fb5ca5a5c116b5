/*
 * Immutable value holding three long timestamps, with field-by-field equality and a hash that
 * mixes all three.
 */
package unnamed;

public final class StartupTimestamps {

    public final long epochMillis;

    public final long elapsedRealtime;

    public final long uptimeMillis;

    public StartupTimestamps(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StartupTimestamps)) {
            return false;
        }
        StartupTimestamps startupTimestamps = (StartupTimestamps) obj;
        // Equal only when all three fields match; the class is final, so instanceof admits no
        // subclass.
        return this.epochMillis == startupTimestamps.epochMillis && this.elapsedRealtime == startupTimestamps.elapsedRealtime && this.uptimeMillis == startupTimestamps.uptimeMillis;
    }

    public final int hashCode() {
        long epoch = this.epochMillis;
        long elapsed = this.elapsedRealtime;
        long uptime = this.uptimeMillis;
        // Each long is folded to an int by XOR of its two halves, so 2^32 + 5 becomes 4. The
        // folded values are then combined as ((h1 ^ 1000003) * 1000003 ^ h2) * 1000003 ^ h3, with
        // int overflow wrapping.
        return (((((((int) (epoch ^ (epoch >>> 32))) ^ 1000003) * 1000003) ^ ((int) (elapsed ^ (elapsed >>> 32)))) * 1000003) ^ ((int) (uptime ^ (uptime >>> 32))));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StartupTime{epochMillis=");
        sb.append(this.epochMillis);
        sb.append(", elapsedRealtime=");
        sb.append(this.elapsedRealtime);
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append("}");
        return sb.toString();
    }
}
