/*
 * Keeps at most one app-open ad and decides when to show it. The constructor registers an
 * ActivityTracker and a process lifecycle observer. loadAd builds an ad request and hands it to
 * the ads SDK together with an AppOpenLoadHandler. showAdIfAvailable either shows a cached,
 * unexpired ad on the current activity or sets waitingToShow and starts a load. Whenever nothing
 * can be shown, the listener is notified on the main thread. After destroy, loadAd and
 * showAdIfAvailable return at once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import biblia.cristiana.audio.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class AppOpenAdManager implements LifecycleStateObserver {
    public ads_mobile_sdk.sk appOpenAd;
    public final Application application;
    public final String adUnitId;
    public final CompletionCallback listener;
    /**
     * Set to true when a request starts so that overlapping loadAd calls do not start a second
     * one; nothing in this class sets it back to false.
     */
    public boolean loadingAd;
    /**
     * Wall-clock milliseconds at which the current ad was loaded, or 0 when there is none;
     * isAdAvailable measures the ad's age from it.
     */
    public long loadTime;
    public boolean showingAd;
    /**
     * True when a show was asked for but no ad was ready; showAdIfAvailable clears it when it
     * shows an ad, and destroy clears it too.
     */
    public boolean waitingToShow;
    public boolean disabled;
    public final Handler mainHandler;
    /**
     * The ad is shown only when currentActivity and lastActivity are the same live, unfinished
     * activity.
     */
    public Activity currentActivity;
    public ActivityTracker lifecycleCallbacks;
    public Activity lastActivity;
    public AppOpenAdManager(Application application, CompletionCallback listener) {
        this.disabled = false;
        this.waitingToShow = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loadingAd = false;
        this.showingAd = false;
        this.loadTime = 0L;
        this.appOpenAd = null;
        // Both arguments are required; otherwise Checks.fail runs, and if it returns, throw null
        // raises a NullPointerException, so no half-built manager escapes.
        if (application != null && listener != null) {
            this.application = application;
            this.listener = listener;
            this.adUnitId = application.getString(R.string.ads_admob_app_open);
            ActivityTracker registered = new ActivityTracker(this);
            this.lifecycleCallbacks = registered;
            application.registerActivityLifecycleCallbacks(registered);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        } else {
            Checks.fail("Application and listener cannot be null");
            throw null;
        }
    }

    /**
     * Destroys the SDK ad object before dropping the reference, and zeroes loadTime so
     * isAdAvailable reports no ad.
     */
    public final void clearAd() {
        ads_mobile_sdk.sk ad = this.appOpenAd;
        if (ad != null) {
            ad.destroy();
        }
        this.appOpenAd = null;
        this.showingAd = false;
        this.loadTime = 0L;
    }

    /**
     * disabled is set first so that later load and show requests stop; then pending main-thread
     * posts, such as queued listener notifications, are dropped before the observers are
     * unregistered and the ad is released.
     */
    public final void destroy() {
        this.disabled = true;
        this.waitingToShow = false;
        this.mainHandler.removeCallbacksAndMessages(null);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        ActivityTracker registered = this.lifecycleCallbacks;
        if (registered != null) {
            this.application.unregisterActivityLifecycleCallbacks(registered);
            this.lifecycleCallbacks = null;
        }
        clearAd();
        this.currentActivity = null;
        this.lastActivity = null;
    }

    public final boolean isAdAvailable() {
        if (this.appOpenAd == null) {
            return false;
        }
        // Loaded ads are kept for at most four hours.
        if (System.currentTimeMillis() - this.loadTime < 14400000) {
            return true;
        }
        // An expired ad is destroyed as a side effect of the check: an ad loaded at t=0 counts as
        // available at 3h59m, but at exactly 4h the difference 14400000 is not less than the
        // limit, so it is freed here.
        this.appOpenAd.destroy();
        this.appOpenAd = null;
        this.loadTime = 0L;
        return false;
    }

    public final void loadAd() {
        // A load starts only when the manager is enabled, no request is running, and no fresh ad
        // is cached.
        if (!this.disabled && !this.loadingAd && !isAdAvailable()) {
            this.loadingAd = true;
            Log.d("AppOpenManager", "Loading app open ad");
            String str = this.adUnitId;
            // getClass() acts as a null check on the ad unit id.
            str.getClass();
            // The request carries only the ad unit id; every other collection and bundle is empty.
            AdLoadRequest adRequest = new AdLoadRequest(str, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null);
            AppOpenLoadHandler loadCallback = new AppOpenLoadHandler(this);
            ads_mobile_sdk.sk.d.getClass();
            SdkInitializer.INSTANCE.getClass();
            ads_mobile_sdk.cm1 loader = (ads_mobile_sdk.cm1) ((ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a()).q3.get();
            ads_mobile_sdk.vf0 component = ((ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a()).c;
            ads_mobile_sdk.j53 format = ads_mobile_sdk.j53.APP_OPEN;
            Boolean notEnabled = Boolean.FALSE;
            ads_mobile_sdk.vh1 empty = Providers.EMPTY;
            ads_mobile_sdk.do0 emptyFactory = new ads_mobile_sdk.do0(new ads_mobile_sdk.e63((InstanceProvider) empty, (InstanceProvider) empty, (LazyProvider) empty, 3));
            ads_mobile_sdk.do0 sharedFactory = new ads_mobile_sdk.do0(new ads_mobile_sdk.kz(component.w0, 4));
            ads_mobile_sdk.vh1 formatProvider = ads_mobile_sdk.vh1.a(format);
            ads_mobile_sdk.vh1 flagProvider = ads_mobile_sdk.vh1.a(notEnabled);
            ads_mobile_sdk.md0 requestHolder = new ads_mobile_sdk.md0(ads_mobile_sdk.vh1.a(adRequest));
            ads_mobile_sdk.vh1 secondFlagProvider = ads_mobile_sdk.vh1.a(notEnabled);
            ads_mobile_sdk.do0 requestFactory = new ads_mobile_sdk.do0(new ads_mobile_sdk.pd1(component.P0, formatProvider, requestHolder, sharedFactory, secondFlagProvider, component.h, component.t, empty));
            ads_mobile_sdk.vh1 requestProvider = ads_mobile_sdk.vh1.a(adRequest);
            ads_mobile_sdk.do0 decoderFactory = new ads_mobile_sdk.do0(StringDecoder.DEFAULT);
            ads_mobile_sdk.do0 responseFactory = new ads_mobile_sdk.do0(new ads_mobile_sdk.fz(component.u, decoderFactory, 5));
            ads_mobile_sdk.zx2 adLoader = (ads_mobile_sdk.zx2) new ads_mobile_sdk.do0(new ads_mobile_sdk.bq(component.c4, component.u, emptyFactory, component.t, component.G, sharedFactory, formatProvider, component.d, flagProvider, requestFactory, requestProvider, component.k1, responseFactory, component.e0, 1)).get();
            // The request, the APP_OPEN format and the SDK providers built above go into one
            // loader, which is passed to loader.a together with loadCallback.
            loader.a((SuspendBlock) new ads_mobile_sdk.nk(adLoader, loadCallback, null, 0));
        }
    }

    /**
     * Runs the notification directly on the main thread and otherwise posts it to mainHandler, so
     * the listener always hears on the main thread.
     */
    public final void notifyListenerOnMain() {
        if (this.listener != null) {
            ListenerNotifier notifyTask = new ListenerNotifier(3, this.listener);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyTask.run();
            } else {
                this.mainHandler.post(notifyTask);
            }
        }
    }

    public final void showAd() {
        Activity activity = this.currentActivity;
        ads_mobile_sdk.sk ad = this.appOpenAd;
        // The activity checks are repeated here because showAd is public and can be called without
        // showAdIfAvailable.
        if (ad != null && activity != null && activity == this.lastActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            AdShowHandler callback = new AdShowHandler(this);
            try {
                // The AdShowHandler is attached to the ad before ad.b.a(activity) is called with
                // the activity.
                ad.c.setValue(ad, ads_mobile_sdk.sk.e[0], callback);
                ad.b.a(activity);
            } catch (Exception e) {
                Log.e("AppOpenManager", "Error showing ad: " + e.getMessage());
                clearAd();
                notifyListenerOnMain();
            }
        } else {
            notifyListenerOnMain();
        }
    }

    public final void showAdIfAvailable() {
        if (this.disabled) {
            return;
        }
        Activity activity = this.currentActivity;
        if (activity != null && activity == this.lastActivity && !activity.isFinishing() && !this.currentActivity.isDestroyed()) {
            if (!this.showingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Showing app open ad");
                this.waitingToShow = false;
                showAd();
                return;
            }
            // Example: a valid activity but no cached ad sets waitingToShow to true and starts
            // loadAd, rather than notifying the listener.
            Log.d("AppOpenManager", "Ad not available yet; waiting while splash is visible");
            this.waitingToShow = true;
            loadAd();
            return;
        }
        // With no usable activity the listener is told at once, whether or not an ad is loaded.
        Log.w("AppOpenManager", "Cannot show ad - no valid activity");
        notifyListenerOnMain();
    }

    /**
     * Process lifecycle changes have no effect here; registering the observer in the constructor
     * has no visible result.
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner) {
    }
}
