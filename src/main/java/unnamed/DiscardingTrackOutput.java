package unnamed;

import java.io.EOFException;

/** A {@link TrackOutput} that discards data. */
public final class DiscardingTrackOutput implements TrackOutput {

  /** A scratch byte array, used to read data from an input. */
  public final byte[] scratchBuffer = new byte[4096];

  @Override
  public final void onSampleMetadata(long timeUs, int sampleFlags, int size, int offset, SampleEncryptionData sampleEncryptionData) {}

  @Override
  public final void appendSampleData(ByteArrayBuffer data, int size, int sampleDataPart) {
    // The data is skipped rather than copied, so its position still advances by size.
    data.skipBytes(size);
  }

  @Override
  public final void setFormat(EventArgs format) {}

  @Override
  public final int readSampleData(DataSource input, int length, boolean allowEndOfInput) {
    try {
      // Reads at most 4096 bytes per call, so callers must loop for larger lengths.
      int bytesRead = input.read(scratchBuffer, 0, Math.min(scratchBuffer.length, length));
      // -1 means end of input. It is returned only when allowed; otherwise EOFException is thrown.
      if (bytesRead == -1) {
        if (allowEndOfInput) {
          return -1;
        }
        throw new EOFException();
      }
      return bytesRead;
    } catch (Throwable thrown) {
      // Checked exceptions, including EOFException, pass through undeclared.
      throw rethrowUnchecked(thrown);
    }
  }

  /** Rethrows any throwable, including checked exceptions, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
