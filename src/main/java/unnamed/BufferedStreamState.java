/*
 * Holds a byte source, a byte sink, a 64-byte working buffer and three progress flags that all
 * start false.
 */
package unnamed;

public final class BufferedStreamState {
    public final ByteSource2 source;
    public final ByteSink sink;
    /**
     * Each instance allocates its own buffer, so two states never share bytes.
     */
    public final ByteBuffer2 buffer = new ByteBuffer2(64, new byte[64]);
    public boolean headerRead;
    public boolean ready;
    public boolean finished;

    public BufferedStreamState(ByteSource2 source, ByteSink sink) {
        this.source = source;
        this.sink = sink;
    }
}
