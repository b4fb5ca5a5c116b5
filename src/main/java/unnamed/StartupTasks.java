/*
 * Gives MyApplication one fixed start-up hook; run has an empty body, so calling it with any
 * context has no effect.
 */
package unnamed;

import android.content.Context;

/**
 * Start-up work that MyApplication runs before the ads SDK and the databases. The app has no task
 * of its own here (the library chores, AppCompat's locale sync and ProfileInstaller, are started by
 * their libraries), so there is nothing to run.
 */
public final class StartupTasks {
    public static void run(Context context) {
    }
}
