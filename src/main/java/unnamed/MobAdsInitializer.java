/*
 * Starts ad SDK setup at most once at a time on a background thread and queues callbacks until it
 * reports a result. Callers use initialize; the background task reports back through
 * notifyInitResult, which posts every queued callback to the main looper whether setup worked or
 * not. LOCK guards initStarted and pendingCallbacks, while the volatile initialized flag allows a
 * lock-free fast path once setup has succeeded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public abstract class MobAdsInitializer {

    /**
     * Volatile so the unlocked check in initialize sees a success written by the thread that
     * called notifyInitResult.
     */
    public static volatile boolean initialized;
    public static boolean initStarted;

    public static final Object LOCK = new Object();
    /**
     * Guarded by LOCK; filled by initialize and drained by notifyInitResult.
     */
    public static final ArrayList<Runnable> pendingCallbacks = new ArrayList<>();

    public static void initialize(Context context, Runnable callback) {
        if (initialized) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback);
            }
            return;
        }

        synchronized (LOCK) {
            // Checked again under the lock because setup may have finished between the unlocked
            // check and acquiring the lock.
            if (initialized) {
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(callback);
                }
                return;
            }
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            // Only the first caller starts the thread; later callers just queue their callback and
            // return.
            if (initStarted) {
                return;
            }
            initStarted = true;
        }

        // The application context is passed so the long-running thread does not hold on to an
        // activity.
        Context appCtx = context.getApplicationContext();
        new Thread(new BackgroundInitTask(appCtx, 0), "admob-nextgen-init").start();
    }

    public static void notifyInitResult(boolean success) {
        ArrayList<Runnable> callbacks;
        synchronized (LOCK) {
            // A failure leaves initialized false and clears initStarted, so the next initialize
            // call starts a fresh attempt.
            initialized = success;
            initStarted = false;
            // The callbacks are copied and cleared under the lock but posted after it is released,
            // so no main-thread work is scheduled while LOCK is held.
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        if (success) {
            Log.d("AdMobSdkManager", "GMA Next-Gen inicializado");
        } else {
            Log.d("AdMobSdkManager", "GMA Next-Gen no pudo inicializarse; la app continuará sin anuncios");
        }
        for (Runnable runnable : callbacks) {
            if (runnable != null) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

}
