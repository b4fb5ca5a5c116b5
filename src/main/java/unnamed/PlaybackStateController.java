package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks an active and a playing flag and posts state updates to a background handler.
 */
public final class PlaybackStateController {

    /**
     * While active is false, setPlaying only records the flag and posts nothing.
     */
    public boolean active;
    public boolean playing;
    public final PlaybackState mediaNotifier;
    public final HandlerWrapper backgroundHandler;
    public final HandlerWrapper mainHandler;

    /**
     * Constructs a new {@code PlaybackStateController}.
     *
     * @param context the {@link Context} whose application context is used
     * @param mediaPlayerLooper the {@link Looper} of the background handler
     */
    public PlaybackStateController(Context context, Looper mediaPlayerLooper) {
        this.mediaNotifier = new PlaybackState(23, context.getApplicationContext());
        // Tasks run on the given media looper's thread and on the main thread respectively.
        this.backgroundHandler = new HandlerWrapper(new Handler(mediaPlayerLooper, null));
        this.mainHandler = new HandlerWrapper(new Handler(Looper.getMainLooper(), null));
    }

    /**
     * Updates the playing flag and, while active, posts the new state.
     *
     * @param playing the new value of the playing flag
     */
    public final void setPlaying(boolean playing) {
        // Repeated calls with the same value post nothing.
        if (this.playing != playing) {
            this.playing = playing;
            // Always passes true as the first flag, so only playing == false takes the delayed
            // branch.
            if (active) postPlaybackState(true, playing);
        }
    }

    /**
     * Posts the state to the background handler. Unless both flags are set, a
     * delayed task sharing a flag with the posted task is also scheduled on the main thread.
     *
     * @param notify the first state flag
     * @param state  the second state flag
     */
    public final void postPlaybackState(final boolean notify, final boolean state) {
        if (!state || !notify) {
            // The same AtomicBoolean goes to both tasks below, giving them one shared flag across
            // threads.
            final AtomicBoolean hasEvent = new AtomicBoolean(true);
            // The main-thread task runs after 1000 ms. It is posted before the background
            // runnable.
            mainHandler.handler.postDelayed(
                new LoadTask(
                    this,
                    21,
                    hasEvent),
                    1000L);
            backgroundHandler.post(
                new PlaybackStateTimeoutRunnable(
                    this,
                    hasEvent,
                    notify,
                    state)
            );
        } else {
            backgroundHandler.post(
                new PlaybackStateRunnable(
                    this,
                    notify,
                    state)
            );
        }
    }
}
