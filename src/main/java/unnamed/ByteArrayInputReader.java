/*
 * Keeps a read position and a byte limit over a byte-array region; pushLimit narrows the limit and
 * pulls the position back, remembering how many bytes it hid.
 */
package unnamed;

public final class ByteArrayInputReader extends InputReader {
    public final int bufferStart;
    public final int bufferEnd;
    public int bufferPos;
    public int bufferSizeAfterLimit = 0;
    public int currentLimit = Integer.MAX_VALUE;

    public ByteArrayInputReader(byte[] buffer, int offset, int length, boolean wentLimit) {
        this.bufferPos = offset + length;
        this.bufferEnd = offset;
        this.bufferStart = offset;
    }

    @Override
    public final int getBytesUntilLimit() {
        return bufferEnd - bufferStart;
    }

    @Override
    public final int pushLimit(int byteLimit) throws MessageParseException {
        if (byteLimit < 0) {
            throw MessageParseException.negativeLimit();
        }
        byteLimit += getBytesUntilLimit();
        // Adding the counted bytes can overflow int to a negative value, which is rejected here.
        if (byteLimit < 0) {
            throw new MessageParseException("Failed to parse the message.");
        }
        int oldLimit = currentLimit;
        // A limit may only tighten, never widen past the current one.
        if (byteLimit > oldLimit) {
            throw MessageParseException.limitExceeded();
        }
        currentLimit = byteLimit;

        // Un-hides bytes from any earlier limit before measuring; e.g. start 0, position 100, new
        // limit 40 hides 60 bytes and leaves position 40.
        bufferPos += bufferSizeAfterLimit;
        int bufferEnd = bufferPos - bufferStart;
        if (bufferEnd > currentLimit) {
            // Limit is in current buffer.
            bufferSizeAfterLimit = bufferEnd - currentLimit;
            bufferPos -= bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }

        return oldLimit;
    }
}
