/*
 * Declares playback controls for an audio output: pausing, flushing, stream offset, playback
 * parameters and position and clock queries.
 */
package unnamed;

public interface AudioSink {
    void pause();

    void setPlaybackParameters(DecoderInputBuffer decoderInputBuffer);

    void setOutputStreamOffset(long j);

    Object getPosition();

    Object getAudioClock();

    void flush();
}
