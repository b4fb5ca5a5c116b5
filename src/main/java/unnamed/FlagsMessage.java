/*
 * Protocol-buffer style message with one field, flags_, and a reader for length-prefixed records
 * in a file stream. parseFrom reads a varint length and limits the stream to that many bytes. It
 * merges fields into a new mutable instance through the codec looked up for the class, makes it
 * immutable and checks initialization. dynamicMethod answers the runtime's per-operation queries:
 * layout, new instance, builder, default instance and a lazily created shared parser.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public final class FlagsMessage extends ProtoMessage {
  public static volatile MessageParser PARSER;
  public static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage();
  public final UnknownFields unknownFields = UnknownFields.DEFAULT_INSTANCE;

  static {
    // Masks off the sign bit of memoizedSize on the default instance before that instance is
    // registered in the shared map keyed by class.
    DEFAULT_INSTANCE.memoizedSize = DEFAULT_INSTANCE.memoizedSize & 0x7fffffff;
    ProtoMessage.defaultInstances.put(FlagsMessage.class, DEFAULT_INSTANCE);
  }

  // Reads one length-delimited message; returns null at the end of the stream.
  public static FlagsMessage parseFrom(FileInputStream stream) {
    try {
      Extensions extensions = Extensions.getDefault();
      ProtoMessage message;
      parse: {
        int size;
        try {
          int firstByte = stream.read();
          // A stream that ends before the length prefix returns null. This lets a caller loop over
          // records until the file is exhausted.
          if (firstByte == -1) {
            message = null;
            break parse;
          }
          // The varint decode continues from the byte already read, so the prefix is consumed in
          // full before the body.
          size = CodedInput.readRawVarint32(firstByte, stream);
        } catch (InvalidMessageException ex) {
          // An exception already flagged as coming from the input stream is wrapped in a new one;
          // any other is rethrown as is.
          throw ex.thrownFromInputStream ? new InvalidMessageException(ex.getMessage(), ex) : ex;
        } catch (IOException ex) {
          throw new InvalidMessageException(ex.getMessage(), ex);
        }
        // Bounding reads to size bytes keeps the codec from consuming the next record. For
        // example, a prefix of 5 exposes exactly 5 body bytes.
        SizeLimitedStream limited = new SizeLimitedStream(size, stream);
        DelimitedInput input = new DelimitedInput(limited);
        message = DEFAULT_INSTANCE.newMutableInstance();
        try {
          SchemaLookup lookup = SchemaLookup.INSTANCE;
          MessageCodec codec = lookup.schemaFor(message.getClass());
          InputReader reader = (InputReader) input.reader;
          // The input's existing reader is reused when it has one; otherwise a new InputReader is
          // wrapped around the input.
          codec.mergeFrom(message, reader == null ? new InputReader(input) : reader, extensions);
          codec.makeImmutable(message);
        } catch (InvalidMessageException ex) {
          throw ex.thrownFromInputStream ? new InvalidMessageException(ex.getMessage(), ex) : ex;
        } catch (MissingFieldsException ex) {
          throw new InvalidMessageException(ex.getMessage());
        } catch (IOException ex) {
          if (ex.getCause() instanceof InvalidMessageException) {
            throw (InvalidMessageException) ex.getCause();
          }
          throw new InvalidMessageException(ex.getMessage(), ex);
        } catch (RuntimeException ex) {
          if (ex.getCause() instanceof InvalidMessageException) {
            throw (InvalidMessageException) ex.getCause();
          }
          throw ex;
        }
        // Confirms that parsing stopped at the end of the bounded bytes, with last tag 0, and not
        // partway through the record.
        input.checkLastTagWas(0);
      }
      // Missing required fields are reported as an InvalidMessageException, so callers see one
      // exception type for both malformed and incomplete records.
      if (message != null && !ProtoMessage.isInitialized(message, true)) {
        Throwable newUninitializedMessageException = new MissingFieldsException();
        throw new InvalidMessageException(newUninitializedMessageException.getMessage());
      }
      return (FlagsMessage) message;
    } catch (Throwable thrown) {
      // Any Throwable, checked ones included, propagates unchanged, even though parseFrom declares
      // no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object dynamicMethod(int method) {
    switch (MapUtils.ordinal(method)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;

        case 2: {
            Object[] fields = new Object[]{"flags_", FlagsField.INFO};
            return new MessageLayout(DEFAULT_INSTANCE, "", fields);
        }

        case 3:
            return new FlagsMessage();
        case 4:
            return new FlagsMessageBuilder(DEFAULT_INSTANCE);
        case 5:
            return DEFAULT_INSTANCE;
        case 6: {
            // Double-checked locking: the volatile read skips the lock once the parser exists, and
            // the second read inside the lock stops two threads from each publishing their own
            // parser.
            MessageParser parser = PARSER;

            if (parser == null) {
                MessageParser created;
                synchronized (FlagsMessage.class) {
                    created = PARSER;

                        if (created == null) {
                            created = new MessageParser();

                            PARSER = created;
                        }

                    }
                return created;
            }

            return parser;
        }

            default:
                // An ordinal outside 0 to 6 is logged and answered with null instead of throwing.
                Logger4.unexpected();
                return null;
        }

    }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
