package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Subclasses supply the filter through f() and handle matching intents in g(). d() and e() must be
 * called in pairs, since e() unregisters the receiver d() registered.
 */
public abstract class BroadcastReceiverConstraintTracker extends z00 {
    public static final String h = Logger2.createTag("BrdcstRcvrCnstrntTrckr");
    public final MediaBroadcastReceiver g = new MediaBroadcastReceiver(2, this);

    @Override
    public final void d() {
        Logger2 logger = Logger2.getInstance();
        String str = h;
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(": registering receiver");
        logger.log(str, sb.toString(), new Throwable[0]);
        b.registerReceiver(this.g, f());
    }

    @Override
    public final void e() {
        Logger2 logger = Logger2.getInstance();
        String str = h;
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(": unregistering receiver");
        logger.log(str, sb.toString(), new Throwable[0]);
        b.unregisterReceiver(this.g);
    }

    public abstract IntentFilter f();

    public abstract void g(Intent intent);

    public BroadcastReceiverConstraintTracker(Context context, e11 taskExecutor) {
        super(context, taskExecutor);
    }
}
