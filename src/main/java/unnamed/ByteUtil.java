/*
 * Holds shared charset and empty-array constants, plus two helpers: a null check that hands the
 * message to Preconditions, and a hash that folds a long into an int.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        ByteArrayInputReader reader = new ByteArrayInputReader(EMPTY_BYTES, 0, 0, false);
        try {
            reader.pushLimit(0);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            Preconditions.throwNullPointer(str);
        }
    }

    public static int hashLong(long j) {
        // XORs the high 32 bits into the low ones so both halves affect the result, e.g. 1L << 32
        // gives (1L << 32) | 1, which casts to 1.
        return (int) (j ^ (j >>> 32));
    }
}
