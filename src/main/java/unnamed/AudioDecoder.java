/*
 * Wraps a core that turns raw input bytes into a SubtitleSource so that it runs as a
 * SimpleDecoder. The constructor sets up two input and two output buffers. Then decode hands the
 * bytes of one input buffer to the core and copies the result and its timing into the output
 * buffer. Errors come back as DecoderException values rather than being thrown, and flush has no
 * state to clear.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class AudioDecoder extends SimpleDecoder implements AudioDecoderInterface {
    public final AudioDecoderCore decoder;

    public AudioDecoder(AudioDecoderCore audioDecoderCore) {
        super(new DecoderInputBuffer[2], new DecoderOutputBuffer[2]);
        int count = this.inputBufferCount;
        DecoderInputBase[] inputBuffers = this.inputBuffers;
        // The base class must have made exactly as many input buffers as the array holds before
        // each one is given 1024 bytes of space.
        Assertions.checkState(count == inputBuffers.length);
        for (DecoderInputBase inputBuffer : inputBuffers) {
            inputBuffer.ensureSpaceForWrite(1024);
        }
        this.decoder = audioDecoderCore;
    }

    @Override
    public final void flush(long positionUs) {
    }

    @Override
    public final DecoderInputBase createInputBuffer() {
        return new DecoderInputBuffer(1);
    }

    @Override
    public final DecoderOutputBase createOutputBuffer() {
        return new DecoderOutputBuffer(this);
    }

    @Override
    public final DecoderErrorBase createUnexpectedDecodeError(Throwable cause) {
        return new DecoderException("Unexpected decode error", cause);
    }

    @Override
    public final DecoderErrorBase decode(DecoderInputBase decoderInputBase, DecoderOutputBase decoderOutputBase, boolean reset) {
        DecoderInputBuffer decoderInputBuffer = (DecoderInputBuffer) decoderInputBase;
        DecoderOutputBuffer decoderOutputBuffer = (DecoderOutputBuffer) decoderOutputBase;
        try {
            if (false) {
                throw (DecoderException) null;
            }
            ByteBuffer byteBuffer = decoderInputBuffer.data;
            byteBuffer.getClass();
            byte[] array = byteBuffer.array();
            // Only bytes from 0 up to limit go to the core, so capacity past the written data is
            // ignored. array() needs a buffer with a heap array behind it.
            int limit = byteBuffer.limit();
            AudioDecoderCore audioDecoderCore = this.decoder;
            // reset tells the core to drop state from earlier input before this buffer is decoded.
            if (reset) {
                audioDecoderCore.reset();
            }
            SubtitleSource decodeSubtitle = audioDecoderCore.decodeSubtitle(array, 0, limit);
            long timeUs = decoderInputBuffer.timeUs;
            long subsampleOffsetUs = decoderInputBuffer.subsampleOffsetUs;
            decoderOutputBuffer.timeUs = timeUs;
            decoderOutputBuffer.subtitle = decodeSubtitle;
            // Long.MAX_VALUE means there is no subsample offset. With timeUs 5000 and an offset of
            // MAX_VALUE the event time is 5000; with an offset of 2000 it is 2000.
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                timeUs = subsampleOffsetUs;
            }
            decoderOutputBuffer.eventTimeUs = timeUs;
            decoderOutputBuffer.shouldBeSkipped = false;
            // null tells SimpleDecoder that decoding succeeded.
            return null;
        } catch (DecoderException e) {
            return e;
        }
    }
}
