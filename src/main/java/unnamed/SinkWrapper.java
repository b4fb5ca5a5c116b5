/*
 * Sink adapter with two modes chosen by constructor. Kind 0 forwards to another SinkWrapper inside
 * an AsyncTimeout enter/exit pair, turning a timeout into a timeout exception. Kind 1 copies
 * Buffer segments straight into an OutputStream, checking the timeout before each segment and
 * recycling each segment it empties. Every operation catches any throwable and rethrows it
 * unchanged without declaring checked exceptions.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class SinkWrapper implements Sink {
    /**
     * 0 means the target is a wrapped SinkWrapper guarded by the AsyncTimeout; 1 means the target
     * is an OutputStream.
     */
    public final int kind;
    public final Object target;
    public final AsyncTimeout timeout;

    public SinkWrapper(AsyncTimeout timeout, SinkWrapper target) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = target;
    }

    public SinkWrapper(OutputStream out, AsyncTimeout timeout) {
        this.kind = 1;
        this.target = out;
        this.timeout = timeout;
    }

    @Override
    public final Timeout timeout() {
        // Both kinds return the same AsyncTimeout.
        switch (this.kind) {
            case 0:
            default:
                return this.timeout;
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    // Rejects byteCount values that are negative or larger than what the buffer
                    // holds.
                    ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        Segment segment = source.head;
                        long toWrite = 0L;
                        // Collect whole segments until about 64 KiB or the requested count
                        while (true) {
                            // With 8192-byte segments and 100000 bytes requested, eight segments
                            // reach 65536 and that much is written; the next round covers the
                            // remaining 34464 and is capped to it.
                            if (toWrite < 65536L) {
                                toWrite += (long) (segment.limit - segment.pos);
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                    continue;
                                }
                                toWrite = byteCount;
                            }
                            SinkWrapper sink = (SinkWrapper) this.target;
                            AsyncTimeout asyncTimeout = this.timeout;
                            // Each chunk gets its own enter/exit pair, so the timeout is measured
                            // per chunk rather than for the whole write.
                            asyncTimeout.enter();
                            try {
                                try {
                                    // Lets the IOException handler below compile
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // The wrapped sink removes the written bytes from source, so
                                    // the next round starts from the new head segment.
                                    sink.write(source, toWrite);
                                } catch (IOException e) {
                                    // exit returns true when the timeout fired, in which case the
                                    // IOException becomes the cause of a timeout exception.
                                    throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                                }
                            } catch (Throwable th) {
                                asyncTimeout.exit();
                                throw th;
                            }
                            // A timeout can also fire while the write still succeeds; that case
                            // throws a timeout exception with no cause.
                            if (asyncTimeout.exit()) {
                                throw asyncTimeout.newTimeoutException(null);
                            }
                            byteCount -= toWrite;
                            break;
                        }
                    }
                    return;
                default:
                    ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        // Checks the deadline before each segment copy.
                        this.timeout.throwIfReached();
                        Segment head = source.head;
                        // Copies at most the current segment's unread bytes: with 100 unread in
                        // the head and 250 requested, this round writes 100.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.target).write(head.data, head.pos, toCopy);
                        int pos = head.pos += toCopy;
                        long copied = toCopy;
                        byteCount -= copied;
                        source.size -= copied;
                        // An emptied segment is popped from the buffer and returned to the pool so
                        // the next round starts on the following segment.
                        if (pos == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0:
                    SinkWrapper sink = (SinkWrapper) this.target;
                    AsyncTimeout asyncTimeout = this.timeout;
                    // Flush is guarded the same way as write: an IOException after a timeout
                    // becomes the cause of a timeout exception.
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException handler below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException thrown) {
                            if (!asyncTimeout.exit()) {
                                throw thrown;
                            }
                            throw asyncTimeout.newTimeoutException(thrown);
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0:
                    SinkWrapper sink = (SinkWrapper) this.target;
                    AsyncTimeout asyncTimeout = this.timeout;
                    // Close uses the same enter/exit guard as flush.
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException handler below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            IOException iOException = e;
                            if (!asyncTimeout.exit()) {
                                throw iOException;
                            }
                            throw asyncTimeout.newTimeoutException(iOException);
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 names the wrapped sink and kind 1 names the stream.
                return "AsyncTimeout.sink(" + (SinkWrapper) this.target + ")";
            default:
                return "sink(" + (OutputStream) this.target + ")";
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast erases T, so the original throwable propagates as is, and the
        // declared RuntimeException return is only there so callers can write throw.
        throw (T) thrown;
    }
}
