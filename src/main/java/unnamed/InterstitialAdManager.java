/*
 * getInstance lazily builds one shared manager that holds session flags, a tap counter and a
 * main-thread handler for timeouts. startSession resets the session. When no ad is loaded,
 * showInterstitial clears any loading state and runs the pending navigation once. release and
 * destroy tear down at different depths: release drops the ad and the loading UI, while destroy
 * clears every queued handler message and the pending navigation and marks the manager
 * uninitialised.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The interstitial session, one for the app: a session gives one interstitial opportunity, taken
 * on the fourth navigation tap (HomeFragment.navigateWithInterstitial). Ads are on (no purchase turns
 * them off), so the taps are counted; the ads SDK stand-in serves no ad, so interstitialAd stays null
 * and the fourth tap navigates directly too.
 */
public final class InterstitialAdManager {
    public static InterstitialAdManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean initialized;
    public boolean isPreparing;
    public boolean isShowing;
    public boolean adsEnabled = true;
    public boolean adTriggered;
    public int clickCount;
    public Object interstitialAd;
    public Dialog loadingDialog;
    public InterstitialNavigation pendingNavigation;
    public Runnable timeoutRunnable;
    public CompletionCallback adCallback;

    /**
     * Synchronized so two threads cannot each create an instance and see different managers.
     */
    public static synchronized InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * A true result means the activity can still show UI: it is not null, not finishing and not
     * destroyed.
     */
    public static boolean isUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A new session: its one opportunity is available again. */
    public final void startSession() {
        initialized = true;
        adTriggered = false;
        clickCount = 0;
    }

    /** Without a loaded ad the pending navigation runs at once. */
    public final void showInterstitial() {
        if (interstitialAd == null) {
            cancelLoading();
            InterstitialNavigation navigation = pendingNavigation;
            // Cleared before running, so a navigation that calls showInterstitial again cannot run
            // a second time.
            pendingNavigation = null;
            if (navigation != null) {
                navigation.run();
            }
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Set to null even when the dialog was not showing, so no dismissed dialog stays
        // referenced.
        loadingDialog = null;
    }

    public final void cancelLoading() {
        isPreparing = false;
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        dismissLoadingDialog();
    }

    public final void clearCallbacks() {
        // A null token removes every pending callback and message on this handler, not just the
        // timeout.
        handler.removeCallbacksAndMessages(null);
        timeoutRunnable = null;
        pendingNavigation = null;
    }

    public final void release() {
        cancelLoading();
        // After release no ad is loaded, so the next showInterstitial navigates at once.
        interstitialAd = null;
        isShowing = false;
    }

    public final void destroy() {
        clearCallbacks();
        initialized = false;
    }
}
