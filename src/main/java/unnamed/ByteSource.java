/*
 * Closeable source: read fills a DataBuffer with up to maxByteCount bytes and returns a long, and
 * timeout supplies a Deadline.
 */
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read(DataBuffer sink, long maxByteCount);
    Deadline timeout();
}
