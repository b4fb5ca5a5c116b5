/*
 * Callback that receives one frame's timestamp, duration, event arguments and MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

public interface FrameSink {
    void onFrame(long timestamp, long duration, EventArgs eventArgs, MediaFormat format);
}
