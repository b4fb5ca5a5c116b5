/*
 * FrameSink whose onFrame ignores every frame, timestamp and format it is given.
 */
package unnamed;

import android.media.MediaFormat;

public final class NoOpFrameRenderedListener implements FrameSink {

    @Override
    public final void onFrame(long presentationTimeUs, long releaseTimeNs, EventArgs format, MediaFormat mediaFormat) {
        // Do nothing
    }
}
