/*
 * Keeps the polling state for one AudioTrack: the constructor wraps the track in an
 * AudioTimestampReader, records its sample rate and listener, then enters state 0. setState is
 * where the poll interval is chosen, and state 0 also resets the position fields.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioPositionTracker {

    public long previousPosition;

    public long lastUpdateMicros;

    public final int sampleRate;

    public long pollIntervalUs;

    public long noTimestampMarker;

    public long lastPosition;

    public int state;

    public final AudioTimestampReader positionTracker;

    public final PollerListener listener;

    public AudioPositionTracker(AudioTrack audioTrack, PollerListener listener) {
        this.positionTracker = new AudioTimestampReader(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        setState(0);
    }

    /**
     * States 1 and 4 poll every 10 ms and 500 ms, and states 2 and 3 every 10 s; state 0 also
     * stamps lastUpdateMicros in microseconds via nanoTime / 1000, and any other value goes to
     * Checks.illegalState.
     */
    public final void setState(int newState) {
        this.state = newState;
        if (newState == 0) {
            this.lastPosition = 0L;
            this.previousPosition = -1L;
            this.noTimestampMarker = -9223372036854775807L;
            this.lastUpdateMicros = System.nanoTime() / 1000;
            this.pollIntervalUs = 10000L;
            return;
        }
        if (newState == 1) {
            this.pollIntervalUs = 10000L;
        } else if (newState == 2 || newState == 3) {
            this.pollIntervalUs = 10000000L;
        } else {
            if (newState != 4) {
                Checks.illegalState();
                return;
            }
            this.pollIntervalUs = 500000L;
        }
    }
}
