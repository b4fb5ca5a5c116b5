/*
 * Queued task that sends a reset for one stream with a given error code through the connection's
 * writer. If the write throws IOException, the whole connection is closed with a protocol error.
 * Both paths return -1 from runOnce.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetTask extends QueuedTask {
    public final StreamConnection connection;
    public final int streamId;
    public final StreamErrorCode errorCode;

    public StreamResetTask(String name, StreamConnection connection, int streamId, StreamErrorCode errorCode) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final long runOnce() {
        try {
            // The writer does not declare IOException; this keeps the catch clause legal.
            if (false) {
                throw (IOException) null;
            }
            StreamConnection connection = this.connection;
            // The stream id and error code are passed on exactly as stored at construction.
            connection.writer.resetStream(this.streamId, this.errorCode);
            return -1;
        } catch (IOException e) {
            StreamErrorCode protocolError = StreamErrorCode.PROTOCOL_ERROR;
            // The protocol error is passed twice and the IOException is passed along as the cause.
            this.connection.closeWith(protocolError, protocolError, e);
            return -1;
        }
    }
}
