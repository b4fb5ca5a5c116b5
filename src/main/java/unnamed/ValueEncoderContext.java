/*
 * Accepts exactly one value. The first call to encodeString or encodeBoolean writes to the encoder
 * under fieldDescriptor, and every later call throws EncodeException.
 */
package unnamed;

import java.io.IOException;

public final class ValueEncoderContext implements EncoderContext {
    public final FieldEncoder encoder;
    /**
     * Set fieldDescriptor and ignoreNulls before encoding. Both are passed unchanged to each
     * write.
     */
    public FieldDescriptor fieldDescriptor;
    public boolean valueEncoded = false;
    public boolean ignoreNulls = false;

    public ValueEncoderContext(FieldEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final EncoderContext encodeString(String str) throws IOException {
        if (this.valueEncoded) {
            throw new EncodeException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.valueEncoded = true;
            this.encoder.writeString(fieldDescriptor, str, ignoreNulls);
            return this;
        }
    }

    @Override
    public final EncoderContext encodeBoolean(boolean bool) throws IOException {
        if (this.valueEncoded) {
            throw new EncodeException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.valueEncoded = true;
            // Booleans are written as ints: true as 1, false as 0.
            this.encoder.writeInt(fieldDescriptor, bool ? 1 : 0, ignoreNulls);
            return this;
        }
    }

}
