/*
 * Runs one of several splash-screen steps for an InicioNuevo activity, picked by index, so one
 * class serves as every Handler callback. Step 2 is the setup: it checks ad SDK initialization,
 * starts or skips an interstitial session based on a first-launch preference, creates and loads an
 * AppOpenAdManager, then posts steps 3 and 4 on the activity's splash handler. Steps 1 and 3 act
 * only while the ad hasn't finished, nothing has navigated and the activity is alive, and
 * otherwise do nothing. Each path that gives up on the ad calls proceedToNextScreen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.privovan.InicioNuevo;

public final class InicioNuevoTask implements Runnable {
    public final int index;
    public final InicioNuevo activity;

    public InicioNuevoTask(InicioNuevo inicioNuevo, int i) {
        this.index = i;
        this.activity = inicioNuevo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (index) {
            case 0: {
                activity.fallbackRunnable = null;
                activity.proceedToNextScreen();
                return;
            }
            case 1: {
                if (!activity.adFinished && !activity.navigated && !activity.isFinishing() && !activity.isDestroyed()) {
                    AppOpenAdManager appOpenAdManager = activity.appOpenManager;
                    // On timeout, an ad already on screen is left alone; navigation happens only
                    // when there is no manager or it isn't showing.
                    if (appOpenAdManager == null || !appOpenAdManager.showingAd) {
                        Log.w("AppOpen", "Tiempo m\u00e1ximo de espera alcanzado; continuando sin anuncio");
                        activity.proceedToNextScreen();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                activity.getClass();
                // Without GMA initialized there is nothing to load, so the splash moves on at
                // once.
                if (!MobAdsInitializer.initialized) {
                    Log.w("AppOpen", "GMA no se inicializ\u00f3; continuando sin publicidad");
                    activity.proceedToNextScreen();
                    return;
                } else if (activity.isFinishing()) {
                    return;
                } else {
                    SharedPreferences preferences = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
                    // first_launch defaults to true when absent, so the very first run takes the
                    // else branch, writes false and skips the interstitial; every later run starts
                    // a session.
                    if (!preferences.getBoolean("first_launch", true)) {
                        activity.interstitialManager = InterstitialAdManager.getInstance(activity);
                        InterstitialAdManager interstitialAdManager = activity.interstitialManager;
                        // Both branches reach startSession: when initialized is false the inner
                        // test fails, and when true the outer else-if passes.
                        if (!interstitialAdManager.initialized) {
                            if (interstitialAdManager.initialized) {
                                Log.d("IntertestialAdManager", "Interstitial session already initialized");
                            } else {
                                interstitialAdManager.startSession();
                            }
                        } else if (interstitialAdManager.initialized) {
                            interstitialAdManager.startSession();
                        } else {
                            Log.d("IntertestialAdManager", "Cannot start new session - manager not initialized");
                        }
                        activity.interstitialManager.getClass();
                        Log.i("IntertestialAdManager", "Automatic reload disabled; one interstitial opportunity per session");
                        // The click counter restarts from zero for the new session.
                        activity.interstitialManager.clickCount = 0;
                        Log.d("IntertestialAdManager", "Counter reset to 0");
                        Log.d("AdPatrocinador", "InterstitialAdManager inicializado/recargado - Sesi\u00f3n nueva");
                    }
                    else {
                        preferences.edit().putBoolean("first_launch", false).apply();
                        Log.d("AdPatrocinador", "InterstitialAdManager omitido - Primera ejecuci\u00f3n");
                    }
                    try {
                        // A failure while creating or loading the manager skips the ad and
                        // navigates immediately, so steps 3 and 4 are never scheduled.
                        AppOpenAdManager newManager = new AppOpenAdManager(activity.getApplication(), activity);
                        activity.appOpenManager = newManager;
                        newManager.currentActivity = activity;
                        newManager.lastActivity = activity;
                        newManager.loadAd();
                    } catch (Exception e) {
                        Log.e("AppOpen", "Error inicializando AppOpenManager", e);
                        activity.proceedToNextScreen();
                        return;
                    }
                    // Schedule the ad check and the ad display relative to the splash start time
                    long elapsed = SystemClock.elapsedRealtime() - activity.startTime;
                    // Delays count from startTime, so setup time is included: with 1500 ms
                    // elapsed, step 3 runs after 2500 ms and step 4 after 6500 ms; past 4000 or
                    // 8000 ms, max clamps the delay to 0.
                    activity.splashHandler.postDelayed(new InicioNuevoTask(activity, 3), Math.max(0L, 4000L - elapsed));
                    activity.splashHandler.postDelayed(new InicioNuevoTask(activity, 4), Math.max(0L, 8000L - elapsed));
                    return;
                }
            }
            case 3: {
                if (!activity.adFinished && !activity.navigated && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Without a connection no ad is attempted.
                    if (!activity.hasInternet()) {
                        activity.proceedToNextScreen();
                        return;
                    }
                    AppOpenAdManager appOpenAdManager = activity.appOpenManager;
                    // Navigates when there is no manager, or when the app-open load failed and
                    // nothing is still waiting on it; otherwise the manager is asked to show its
                    // ad.
                    if (appOpenAdManager == null || (activity.appOpenFailed && !activity.appOpenWaiting)) {
                        Log.w("AppOpen", "AppOpenManager es null, procediendo sin anuncio");
                        activity.proceedToNextScreen();
                        return;
                    }
                    appOpenAdManager.showAdIfAvailable();
                    return;
                }
                return;
            }
            default: {
                // Any index other than 0 to 3 lands here; step 2 posts index 4 for the 8000 ms
                // mark.
                activity.showAppOpenAd();
                return;
            }
        }
    }
}
