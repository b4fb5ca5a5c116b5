package unnamed;

/**
 * Static helpers that pack the trailing bytes of an incomplete UTF-8 sequence
 * into a single int, or return -1 when those bytes cannot be valid UTF-8.
 */
public abstract class Utf8Validator
    {
    public static final Utf8Processor utf8Processor;

    static
        {
        // The faster variant is chosen only when both flags hold and the platform is not
        // restricted.
        boolean useUnsafe = PlatformFlags.unsafeArraysSupported
                && PlatformFlags.unsafeBufferSupported
                && !PlatformCheck.isRestrictedPlatform();
        utf8Processor = useUnsafe ? new Utf8ProcessorImpl(1) : new Utf8ProcessorImpl(0);
        }

    public static int packTwoBytes(

            final int b0, final int b1 )
        {
        // Bytes are signed. A lead byte is rejected above -12, which means 0xF5 to 0xFF and 0x00
        // to 0x7F. A continuation byte must be at most -65, meaning 0x80 to 0xBF.
        if (b0 > -12 || b1 > -65) {
            return -1;
            }
        return b0 ^ b1 << 8;
        }

    /**
     * Returns b0 ^ (b1 << 8) ^ (b2 << 16), or -1 if the bytes cannot be a lead
     * byte followed by two continuation bytes.
     */

    public static int packThreeBytes( final int b0, final int b1, final int b2)
        {
        if (b0 > -12 || b1 > -65 || b2 > -65) {
            return -1;
            }
        return b0 ^ (b1 << 8) ^ (b2 << 16);
        }

    /**
     * Packs the bytes from {@code size - 1} up to {@code bytesPerSequence} into a
     * single int; returns -1 if they cannot start a valid UTF-8 sequence.
     */

    public static int checkUtf8Tail(
            final byte[] bytes,

            final int size,

            final int bytesPerSequence)
        {
        byte b0 = bytes[size - 1];

        // The difference is the number of bytes after index size - 1. The array must hold at least
        // bytesPerSequence bytes.
        switch (bytesPerSequence - size) {
            case 0:
                // Only the lead byte is present.
                return b0 > -12 ? -1 : b0;

            case 1:
                // Lead byte plus one more byte.
                return packTwoBytes(b0, bytes[size]);

            case 2:
                // Lead byte plus two more bytes.
                return packThreeBytes(b0, bytes[size], bytes[size + 1]);

            // Any other difference goes to ErrorThrower.fail. The 0 is returned only if that call
            // returns.
            default:
                ErrorThrower.fail();
                return 0;
            }
        }
    }
