/*
 * Lifecycle callbacks that write AppOpenAdManager's currentActivity and lastActivity fields. While
 * showingAd is set, a newly started activity does not replace currentActivity, so the one current
 * when the ad began stays current.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AppOpenAdManager's activities: the started one (while no ad shows) and the last resumed
 * one; a destroyed activity is dropped.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final AppOpenAdManager manager;

    public ActivityTracker(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!manager.showingAd) {
            manager.currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.lastActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears any reference to the destroyed activity, so the manager does not keep holding it.
        if (manager.currentActivity == activity) {
            manager.currentActivity = null;
        }
        if (manager.lastActivity == activity) {
            manager.lastActivity = null;
        }
    }

    /**
     * The remaining lifecycle events are not needed and are left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
