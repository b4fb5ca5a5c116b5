/*
 * Splash screen that shows a random welcome verse, picks up a pending notification payload, runs
 * download recovery, and then leaves through proceedToNextScreen. startAdLoading arms a delayed
 * task and starts ad initialization. The CompletionCallback methods and showAppOpenAd drive the
 * app-open ad using shared flags. proceedToNextScreen keeps the splash up for at least four
 * seconds after onCreate, then routes by first-run state and by the payload's "artebiblico" field.
 * onNewIntent accepts a payload that arrives while the splash is up and cuts the ad flow short.
 * The navigated flag makes navigation happen at most once, however many callbacks or posted tasks
 * reach it.
 */
package com.privovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.versiculohoy.VersiculoHoyActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AppOpenAdManager;
import unnamed.CompletionCallback;
import unnamed.AppPaths;
import unnamed.DownloadRecoveryTask;
import unnamed.DownloadRecovery;
import unnamed.HostActivity;
import unnamed.InicioNuevoTask;
import unnamed.InterstitialAdManager;
import unnamed.MobAdsInitializer;
import unnamed.NotificationIntentHelper;

public class InicioNuevo extends HostActivity implements CompletionCallback {
    /**
     * Minimum splash time counted from startTime. startAdLoading posts its task at three times
     * this value, 12000 ms.
     */
    private static final int FALLBACK_DELAY_MILLIS = 4000;
    public AppOpenAdManager appOpenManager;
    public InterstitialAdManager interstitialManager;
    public Handler splashHandler;
    public InicioNuevoTask fallbackRunnable;
    /**
     * Set by onSuccess, proceedToNextScreen and onNewIntent. Once it is true, showAppOpenAd does
     * nothing and onFailure returns early.
     */
    public boolean adFinished = false;
    /**
     * Set only in proceedToNextScreen, right before the activity starts, so any later call returns
     * at once.
     */
    public boolean navigated = false;
    /**
     * Makes startAdLoading run once. onNewIntent interrupts the ad flow only after it is set.
     */
    public boolean loadStarted = false;
    /**
     * Set by onFailure. It lets showAppOpenAd try to show again even while the manager reports it
     * is still loading.
     */
    public boolean appOpenFailed = false;
    /**
     * Set when showAppOpenAd is asked to show, so a failure that arrives later retries the show.
     */
    public boolean appOpenWaiting = false;
    /**
     * Set when a show has been requested, so a failure after that point goes straight to
     * proceedToNextScreen.
     */
    public boolean appOpenShowing = false;
    /**
     * elapsedRealtime is monotonic, so changes to the wall clock do not alter the minimum splash
     * time.
     */
    public long startTime;
    /**
     * Raw JSON payload from a tapped notification, or null. proceedToNextScreen routes on it.
     */
    public String notificationData;

    /**
     * There are 30 entries, so nextInt(size) in onCreate returns an index from 0 to 29.
     */
    public final List<Integer> welcomeVerses = Arrays.asList(
            R.string.bienvenidos_verso_1,
            R.string.bienvenidos_verso_2,
            R.string.bienvenidos_verso_3,
            R.string.bienvenidos_verso_4,
            R.string.bienvenidos_verso_5,
            R.string.bienvenidos_verso_6,
            R.string.bienvenidos_verso_7,
            R.string.bienvenidos_verso_8,
            R.string.bienvenidos_verso_9,
            R.string.bienvenidos_verso_10,
            R.string.bienvenidos_verso_11,
            R.string.bienvenidos_verso_12,
            R.string.bienvenidos_verso_13,
            R.string.bienvenidos_verso_14,
            R.string.bienvenidos_verso_15,
            R.string.bienvenidos_verso_16,
            R.string.bienvenidos_verso_17,
            R.string.bienvenidos_verso_18,
            R.string.bienvenidos_verso_19,
            R.string.bienvenidos_verso_20,
            R.string.bienvenidos_verso_21,
            R.string.bienvenidos_verso_22,
            R.string.bienvenidos_verso_23,
            R.string.bienvenidos_verso_24,
            R.string.bienvenidos_verso_25,
            R.string.bienvenidos_verso_26,
            R.string.bienvenidos_verso_27,
            R.string.bienvenidos_verso_28,
            R.string.bienvenidos_verso_29,
            R.string.bienvenidos_verso_30
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crisbib_activity_splash);
        startTime = SystemClock.elapsedRealtime();

        // The files directory path goes into a static field before download recovery starts.
        AppPaths.filesDir = getApplicationContext().getFilesDir().getPath();
        Log.e("DIRECTORY_PATH", AppPaths.filesDir);

        SharedPreferences prefs = getSharedPreferences("NotificationPrefs", MODE_PRIVATE);
        // The payload in the launching intent takes priority over one saved by an earlier
        // onNewIntent.
        notificationData = NotificationIntentHelper.extractData(getIntent());
        if (notificationData == null) {
            notificationData = prefs.getString("notification_data", null);
        }
        // Removing the stored copy once it has been read stops the same payload from being routed
        // again on a later launch.
        if (notificationData != null) {
            prefs.edit()
                    .remove("notification_data")
                    .apply();
        }

        TextView versiculo = findViewById(R.id.versiculo);
        Random random = new Random();
        int index = random.nextInt(welcomeVerses.size());
        versiculo.setText(getString(welcomeVerses.get(index)));

        LinearLayout downloadRecoveryContainer =
                findViewById(R.id.download_recovery_container);
        TextView downloadRecoveryStatus =
                findViewById(R.id.download_recovery_status);
        ProgressBar downloadRecoveryProgress =
                findViewById(R.id.download_recovery_progress);
        DownloadRecovery.start(
                this,
                new DownloadRecoveryTask(
                        this,
                        downloadRecoveryContainer,
                        downloadRecoveryProgress,
                        downloadRecoveryStatus
                )
        );
    }

    public final void startAdLoading() {
        if (loadStarted || isFinishing() || isDestroyed()) {
            return;
        }
        loadStarted = true;

        splashHandler = new Handler(Looper.getMainLooper());
        // This task runs 12000 ms after the call, independent of the minimum-time task that
        // proceedToNextScreen posts.
        splashHandler.postDelayed(new InicioNuevoTask(this, 1), FALLBACK_DELAY_MILLIS * 3);

        // When offline, no ad initialization is started, and proceedToNextScreen still waits out
        // the minimum time.
        if (!hasInternet()) {
            proceedToNextScreen();
            return;
        }

        MobAdsInitializer.initialize(this, new InicioNuevoTask(this, 2));
    }

    /**
     * A network counts only if it has both INTERNET and VALIDATED. A captive-portal Wi-Fi has
     * INTERNET but lacks VALIDATED, so it returns false, as it also does with no manager or no
     * active network.
     */
    public final boolean hasInternet() {
        ConnectivityManager connectivityManager =
                getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            return false;
        }

        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities =
                network == null ? null : connectivityManager.getNetworkCapabilities(network);
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * If the manager is still loading and nothing has failed, this only marks appOpenWaiting.
     * Example: the load fails, and onFailure sees waiting and calls back here. appOpenFailed then
     * lets showAdIfAvailable run. A second failure finds appOpenShowing set and proceeds.
     */
    public final void showAppOpenAd() {
        if (adFinished || navigated || isFinishing() || isDestroyed()) {
            return;
        }
        if (appOpenManager == null) {
            return;
        }
        // Set before the internet check, so the retry path in onFailure can still reach this
        // method.
        appOpenWaiting = true;
        if (!hasInternet()) {
            proceedToNextScreen();
            return;
        }
        if (appOpenManager.showingAd || appOpenShowing) {
            return;
        }
        if (appOpenFailed || !appOpenManager.loadingAd) {
            appOpenShowing = true;
            appOpenFailed = false;
            appOpenManager.showAdIfAvailable();
        }
    }

    @Override
    public final void onSuccess() {
        adFinished = true;
        proceedToNextScreen();
    }

    @Override
    public final void onFailure(String message) {
        Log.e("AppOpen", "Error cargando anuncio: " + message);
        appOpenFailed = true;
        if (adFinished) {
            return;
        }
        if (!hasInternet()) {
            proceedToNextScreen();
            return;
        }
        if (appOpenShowing) {
            proceedToNextScreen();
            return;
        }
        if (appOpenWaiting) {
            showAppOpenAd();
        }
    }

    /**
     * Example: a call at 1500 ms elapsed posts a task for the remaining 2500 ms and returns. Calls
     * during that wait post nothing more, because fallbackRunnable is set. navigated stays false
     * until the wait is over.
     */
    public final void proceedToNextScreen() {
        if (navigated || isFinishing() || isDestroyed()) return;

        long elapsed = SystemClock.elapsedRealtime() - startTime;
        long remaining = FALLBACK_DELAY_MILLIS - elapsed;

        if (remaining > 0) {
            if (splashHandler == null) {
                splashHandler = new Handler(Looper.getMainLooper());
            }
            if (fallbackRunnable == null) {
                fallbackRunnable = new InicioNuevoTask(this, 0);
                splashHandler.postDelayed(fallbackRunnable, remaining);
            }
            return;
        }

        // The pending minimum-time task is cancelled so it cannot arrive after navigation has
        // already started.
        if (fallbackRunnable != null && splashHandler != null) {
            splashHandler.removeCallbacks(fallbackRunnable);
            fallbackRunnable = null;
        }

        // Both flags are set before starting the activity, so late ad callbacks and posted tasks
        // return early.
        navigated = true;
        adFinished = true;
        Log.d("NotificationData", "Datos de notificación: " + notificationData);

        String data = notificationData;
        // The payload saved by onNewIntent is routed now, so a later launch does not route it again.
        getSharedPreferences("NotificationPrefs", MODE_PRIVATE).edit().remove("notification_data").apply();
        Intent mainIntent;

        // A missing "first_time" key counts as the first run and opens the permission screen.
        // AceptarNotificacionesActivity's markFirstTimeDone writes it as false.
        if (getSharedPreferences("PreBibliaCristianaArte", MODE_PRIVATE).getBoolean("first_time", true)) {
            mainIntent = new Intent(InicioNuevo.this, AceptarNotificacionesActivity.class);
        } else {
            try {
                if (data != null) {
                    JSONObject json = new JSONObject(data);

                    // Example: {"artebiblico":"arte_podcast"} opens DevocionalesActivity with the
                    // payload. An unknown value opens MainActivity with the payload. JSON without
                    // the field opens MainActivity without it, and text that is not valid JSON
                    // reaches the catch below. Only the verse route and the MainActivity routes
                    // clear the task.
                    if (json.has("artebiblico")) {
                        String tipo = json.optString("artebiblico");

                        switch (tipo) {
                            case "arte_versiculo":
                                mainIntent = new Intent(InicioNuevo.this, VersiculoHoyActivity.class);
                                mainIntent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                break;

                            case "arte_imagenes":
                                mainIntent = new Intent(InicioNuevo.this,
                                        com.valletra.imagenescristianas.actividades.MainActivity.class);
                                break;

                            case "arte_podcast":
                                mainIntent = new Intent(InicioNuevo.this, DevocionalesActivity.class);
                                break;

                            default:
                                mainIntent = new Intent(InicioNuevo.this, MainActivity.class);
                                mainIntent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                break;
                        }

                        mainIntent.putExtra("notification_data", data);

                    } else {
                        mainIntent = new Intent(InicioNuevo.this, MainActivity.class);
                        mainIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                } else {
                    mainIntent = new Intent(InicioNuevo.this, MainActivity.class);
                    mainIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            } catch (Exception e) {
                mainIntent = new Intent(InicioNuevo.this, MainActivity.class);
                mainIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }

        // If the chosen destination fails to start, for example because the activity is missing,
        // the code retries with MainActivity. The splash finishes in every case.
        try {
            startActivity(mainIntent);
            finish();
        } catch (RuntimeException exception) {
            Log.e("InicioNuevo", "No se pudo abrir el destino del splash", exception);
            try {
                Intent fallbackIntent = new Intent(this, MainActivity.class);
                fallbackIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(fallbackIntent);
            } catch (RuntimeException fallbackException) {
                Log.e("InicioNuevo", "No se pudo abrir la pantalla principal", fallbackException);
            }
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        fallbackRunnable = null;
        if (appOpenManager != null) {
            appOpenManager.destroy();
            appOpenManager = null;
        }
        if (interstitialManager != null) {
            Log.i("IntertestialAdManager", "Automatic reload disabled; one interstitial opportunity per session");
            interstitialManager.cancelLoading();
            interstitialManager.clearCallbacks();
            interstitialManager.adCallback = null;
            Log.d("IntertestialAdManager", "All callbacks cleared");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String newNotificationData = NotificationIntentHelper.extractData(intent);
        if (newNotificationData == null) {
            return;
        }

        // Saving the payload to preferences keeps it if the activity is recreated before routing.
        // proceedToNextScreen removes it once it has been routed.
        notificationData = newNotificationData;
        getSharedPreferences("NotificationPrefs", MODE_PRIVATE)
                .edit()
                .putString("notification_data", newNotificationData)
                .apply();

        // Before ad loading starts, the payload is only stored, and the normal flow routes it
        // later.
        if (!loadStarted || isFinishing()) {
            return;
        }

        // Dropping every pending task, including the 12000 ms one, stops any of them from running
        // after this early exit.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        // The minimum-time fallback went with them, so proceedToNextScreen may post it again.
        fallbackRunnable = null;
        if (appOpenManager != null) {
            appOpenManager.destroy();
            appOpenManager = null;
        }

        // Marking the ad as finished makes later ad callbacks return early. proceedToNextScreen
        // still enforces the minimum splash time.
        adFinished = true;
        proceedToNextScreen();
    }
}
