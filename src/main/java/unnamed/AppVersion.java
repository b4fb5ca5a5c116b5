/*
 * Holds one integer version code and bases ordering, equality and hashing on that code alone.
 * CURRENT is a shared instance, and every instance made by the no-argument constructor carries the
 * same code.
 */
package unnamed;

public final class AppVersion implements Comparable {
    public static final AppVersion CURRENT = new AppVersion();
    // Encoded as (major << 16) | (minor << 8) | patch.
    public final int code;

    public AppVersion() {
        this.code = 131594;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException for any other type, and getClass() throws
        // NullPointerException for null. The sign of the code difference gives the order.
        AppVersion appVersion = (AppVersion) obj;
        appVersion.getClass();
        return this.code - appVersion.code;
    }

    @Override
    public final boolean equals(Object obj) {
        AppVersion appVersion;
        if (this == obj) {
            return true;
        }
        AppVersion other = null;
        if (obj instanceof AppVersion) {
            appVersion = (AppVersion) obj;
        } else {
            appVersion = null;
        }
        if (appVersion != null) {
            other = appVersion;
        }
        return other != null && this.code == other.code;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        // Returns a fixed literal rather than formatting code, so changing code alone leaves this
        // text unchanged.
        return "2.2.10";
    }
}
