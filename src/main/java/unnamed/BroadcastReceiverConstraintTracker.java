/*
 * Base for trackers driven by system broadcasts. It owns one MediaBroadcastReceiver, built with
 * kind 2 and this tracker. d registers it through b with the subclass's filter, and e unregisters
 * it, logging each step under TAG.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Subclasses supply the filter through getIntentFilter() and handle matching intents in
 * onBroadcastReceive(). d() and e() must be called in pairs, since e() unregisters the receiver
 * d() registered.
 */
public abstract class BroadcastReceiverConstraintTracker extends z00 {
    public static final String TAG = Logger2.createTag("BrdcstRcvrCnstrntTrckr");
    /**
     * One receiver instance lives as long as the tracker, so the object e unregisters is the same
     * one d registered.
     */
    public final MediaBroadcastReceiver broadcastReceiver = new MediaBroadcastReceiver(2, this);

    @Override
    public final void d() {
        Logger2 logger = Logger2.getInstance();
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(": registering receiver");
        logger.log(str, sb.toString(), new Throwable[0]);
        // getIntentFilter is called again on every registration rather than cached.
        b.registerReceiver(this.broadcastReceiver, getIntentFilter());
    }

    @Override
    public final void e() {
        Logger2 logger = Logger2.getInstance();
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(": unregistering receiver");
        logger.log(str, sb.toString(), new Throwable[0]);
        b.unregisterReceiver(this.broadcastReceiver);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceive(Intent intent);

    /**
     * Field initialisers run only after super returns, so broadcastReceiver is still null while
     * the parent constructor runs.
     */
    public BroadcastReceiverConstraintTracker(Context context, e11 taskExecutor) {
        super(context, taskExecutor);
    }
}
