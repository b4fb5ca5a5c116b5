/*
 * Value holder for one logging request: two timestamps, client info, an optional numeric or named
 * log source and a list of events, with value-based equality, hashing and a text form.
 * RequestTier.DEFAULT takes part in all three as a fixed constant rather than a field.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {

    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    /**
     * logSource and logSourceName may be null, and equals and hashCode handle null for these two,
     * while clientInfo and logEvents are dereferenced directly.
     */
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        super();
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference returns true at once; otherwise the longs are compared by value and
        // the object fields with equals, in declaration order.
        if (o != this) {
            if (o instanceof LogRequestBase) {
                LogRequest other = (LogRequest) (LogRequestBase) o;
                if (requestTimeMs == other.requestTimeMs && requestUptimeMs == other.requestUptimeMs && clientInfo.equals(other.clientInfo)) {
                    Integer otherSource = other.logSource;
                    if (logSource == null ? otherSource == null : logSource.equals(otherSource)) {
                        String otherSourceName = other.logSourceName;
                        if ((logSourceName == null ? otherSourceName == null : logSourceName.equals(otherSourceName)) && logEvents.equals(other.logEvents)) {
                            RequestTier tier = RequestTier.DEFAULT;
                            if (tier.equals(tier)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long time = this.requestTimeMs;
        long uptime = this.requestUptimeMs;
        // Each step XORs in one field and multiplies by 1000003; a long is folded to an int by
        // XORing its high and low halves, for example time 0x100000002 gives 1 ^ 2 = 3.
        int hash = ((((int) (time ^ time >>> 32) ^ 1000003) * 1000003 ^ (int) (uptime >>> 32 ^ uptime)) * 1000003 ^ clientInfo.hashCode()) * 1000003;
        // A null source contributes 0, so it hashes the same as a source whose own hashCode is 0.
        hash = (hash ^ (logSource == null ? 0 : logSource.hashCode())) * 1000003;
        hash = (hash ^ (logSourceName != null ? logSourceName.hashCode() : 0)) * 1000003;
        return (logEvents.hashCode() ^ hash) * 1000003 ^ RequestTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + requestTimeMs + ", requestUptimeMs=" + requestUptimeMs + ", clientInfo=" + clientInfo
                + ", logSource=" + logSource + ", logSourceName=" + logSourceName + ", logEvents=" + logEvents + ""
                + RequestTier.DEFAULT + "}";
    }
}
