/*
 * Holds a target, a flags value and a time, and plays one of two roles depending on which
 * constructor built it. As an Invoker it forwards an EventKey, the flags and the time to an
 * EventConsumer. As an ActionConsumer it encodes a MediaSample, writes the bytes through the
 * target SampleWriter's sink and commits them with a shifted timestamp.
 */
package unnamed;

public final class SampleWriterTask implements ActionConsumer, Invoker
{
    public final Object target;
    public final int flags;
    public final long timeUs;
    
    /**
     * The fourth argument is not stored.
     */
    public SampleWriterTask(final EventKey target, final int flags, final long timeUs, final long ignoredValue) {
        this.target = target;
        this.flags = flags;
        this.timeUs = timeUs;
    }
    
    @Override
    public void invoke(final Object o) {
        final EventKey eventKey = (EventKey)this.target;
        final long timeUs = this.timeUs;
        ((EventConsumer)o).handle(eventKey, this.flags, timeUs);
    }
    
    public SampleWriterTask(final SampleWriter target, final long timeUs, final int flags) {
        this.target = target;
        this.timeUs = timeUs;
        this.flags = flags;
    }
    
    @Override
    public void accept(final Object o) {
        final SampleWriter sampleWriter = (SampleWriter)this.target;
        final MediaSample mediaSample = (MediaSample)o;
        // Calling getClass forces a NullPointerException here if args is null.
        sampleWriter.args.getClass();
        final byte[] encodeBytes = Codec.encodeBytes(mediaSample.data, mediaSample.flags);
        final ByteArrayBuffer buffer = sampleWriter.buffer;
        buffer.appendSized(encodeBytes.length, encodeBytes);
        sampleWriter.sink.write(encodeBytes.length, buffer);
        final long timeUs = mediaSample.timeUs;
        final EventArgs args = sampleWriter.args;
        long sampleTimeUs = this.timeUs;
        // A sample time is shifted by this task's timeUs while lastTimeUs is Long.MAX_VALUE, and
        // by lastTimeUs otherwise; e.g. sample 500 with lastTimeUs 1000 commits at 1500.
        if (timeUs != -9223372036854775807L) {
            final long lastTimeUs = args.lastTimeUs;
            if (lastTimeUs == Long.MAX_VALUE) {
                sampleTimeUs += timeUs;
            }
            else {
                sampleTimeUs = timeUs + lastTimeUs;
            }
        }
        else {
            // With no sample time, the commit uses this task's timeUs unchanged, and el.t receives
            // whether lastTimeUs is still Long.MAX_VALUE.
            el.t(args.lastTimeUs == Long.MAX_VALUE);
        }
        // Bit 0x1 is always added to the committed flags, and the committed size equals the
        // encoded length.
        sampleWriter.sink.commit(sampleTimeUs, this.flags | 0x1, encodeBytes.length, 0, null);
    }
}
