/*
 * Shows a splash screen while an app-open ad loads and plays, then shows a random welcome verse
 * and moves on to the next screen. onCreate starts loading the ad, reads a first-launch flag,
 * posts a 9-second delayed task on the shared main-thread handler and asks the ad to show. The ad
 * manager reports back through onSuccess or onFailure, which clear adShowing and call
 * showVerseAndProceed. Only launches after the first one create an interstitial manager, start its
 * session and reset its click count.
 */
package com.privovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.MyApplication;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import unnamed.AppActivity;
import unnamed.AppOpenAdManager;
import unnamed.ClearButtonListener;
import unnamed.CompletionCallback;
import unnamed.ConnectivityChecker;
import unnamed.AppPaths;
import unnamed.InterstitialAdManager;
import unnamed.LocalContentLoader;
import unnamed.SplashRunnable;

/**
 * Pantalla de inicio:
 * - Primera vez de la app: solo App Open
 * - Segunda vez en adelante: inicializa Interstitial y muestra App Open
 */
public final class InicioPrincipalCristiana extends AppActivity implements CompletionCallback {
    
    /**
     * Main-looper handler that holds the delayed splash task; each
     * removeCallbacksAndMessages(null) on it drops every pending task at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ClearButtonListener preferencesUtil;
    /**
     * True while the app-open ad is expected on screen. It is set in onCreate and cleared only by
     * onSuccess or onFailure, and showVerseAndProceed navigates only once it is false.
     */
    public boolean adShowing;
    public boolean interstitialPending;
    
    /**
     * Stays null on a first launch, because only the later-launch branch assigns it; every later
     * use checks for null.
     */
    public InterstitialAdManager interstitialAdManager;
    public AppOpenAdManager appOpenAdManager;

    /**
     * Thirty string resource ids, and showVerseAndProceed picks one at random on each call.
     */
    public static final List<Integer> welcomeVerses = Arrays.asList(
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
        // The listener keeps a back-reference to this activity, which showVerseAndProceed uses to
        // reach SharedPreferences, so it must be set before any ad callback can arrive.
        ClearButtonListener preferences = new ClearButtonListener();
        preferences.activity = this;
        preferencesUtil = preferences;

        // Inicializar App Open Ad Manager
        MyApplication myApplication = (MyApplication) getApplication();
        appOpenAdManager = new AppOpenAdManager(myApplication, this);
        // Loading starts before the first-launch check, so either branch can call
        // showAdIfAvailable right away.
        appOpenAdManager.loadAd();

        // Verificar si es primera vez
        SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // A missing key reads as true, so a fresh install takes the first-launch branch.
        boolean isFirstTimeCristiana = prefs.getBoolean("is_first_time_catolica", true);

        if (isFirstTimeCristiana) {
            // Primera vez: solo App Open Ad
            Log.d("InicioPrincipal", "Primera vez - Solo App Open Ad");
            // The flag is written before the ad shows, so a launch interrupted mid-ad still counts
            // as the first one; apply writes asynchronously.
            prefs.edit().putBoolean("is_first_time_catolica", false).apply();
            
            adShowing = true;
            interstitialPending = false;
            // The 9000 ms task is cancelled by whichever of onSuccess, onFailure,
            // showVerseAndProceed or onDestroy runs first, so it runs only if none of them runs
            // within that time.
            handler.postDelayed(new SplashRunnable(1, this), 9000);
            
            // Mostrar App Open Ad directamente
            if (appOpenAdManager != null) {
                appOpenAdManager.showAdIfAvailable();
            }
        } else {
            // Segunda vez en adelante: inicializar Interstitial y mostrar App Open Ad
            Log.d("InicioPrincipal", "Segunda vez - Inicializando Interstitial");
            interstitialAdManager = InterstitialAdManager.getInstance(this);
            // startSession runs only when the manager reports it is not yet initialized, so an
            // already initialized instance keeps its current session.
            if (interstitialAdManager.initialized) {
                Log.d("IntertestialAdManager", "Interstitial session already initialized");
            } else {
                interstitialAdManager.startSession();
            }
            if (interstitialAdManager != null) {
                Log.i("IntertestialAdManager", "Automatic reload disabled; one interstitial opportunity per session");
            }
            if (interstitialAdManager != null) {
                // Clicks counted by the manager restart from zero on every launch after the first.
                interstitialAdManager.clickCount = 0;
                Log.d("IntertestialAdManager", "Counter reset to 0");
            }
            
            adShowing = true;
            interstitialPending = false;
            handler.postDelayed(new SplashRunnable(1, this), 9000);
            
            // Mostrar App Open Ad
            if (appOpenAdManager != null) {
                appOpenAdManager.showAdIfAvailable();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed task so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        
        // Liberar referencias de anuncios
        if (interstitialAdManager != null) {
            Log.i("IntertestialAdManager", "Automatic reload disabled; one interstitial opportunity per session");
        }
        if (interstitialAdManager != null) {
            // The manager is released and destroyed, and then its adCallback is cleared, so it has
            // no callback left that points at this destroyed screen.
            interstitialAdManager.release();
            interstitialAdManager.destroy();
            interstitialAdManager.adCallback = null;
            Log.d("IntertestialAdManager", "All callbacks cleared");
        }
        
        // Limpiar callbacks del App Open Ad Manager
        if (appOpenAdManager != null) {
            appOpenAdManager.destroy();
        }
    }
    
    /**
     * Muestra un versículo aleatorio y, si no hay anuncio en pantalla, continúa a la siguiente pantalla
     */
    public final void showVerseAndProceed() {
        // Cancels the delayed task so it does not also run after this method.
        handler.removeCallbacksAndMessages(null);

        // This runs on every call, including calls that do not navigate because adShowing is still
        // true.
        contentLoader = LocalContentLoader.loadItems(this);
        
        // Mostrar el versículo
        if (welcomeVerses.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        // nextInt(size) returns 0 to size-1; with 30 entries a draw of 7 selects
        // bienvenidos_verso_8.
        int randomIndex = kotlin.random.Random.Default.nextInt(welcomeVerses.size());
        int randomVerseId = welcomeVerses.get(randomIndex);
        TextView versiculoTextView = findViewById(R.id.versiculo);
        versiculoTextView.setText(getString(randomVerseId));

        // Continuar flujo de la app (once: the ad reloaded below reports back to this screen too)
        if (!adShowing && !isFinishing()) {
            Log.d("BIBLIACRISTIANA", getLocalClassName());
            
            // On API 33 and above, the notification consent screen opens only once. The flag
            // defaults to true and is set to false before that activity starts, so every later
            // launch goes to MainActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && 
                ((InicioPrincipalCristiana) preferencesUtil.activity).getSharedPreferences("Prefer", MODE_PRIVATE)
                        .getBoolean("BIBLIACATOLICAHABLADA", true)) {
                // The cast holds because onCreate set preferencesUtil.activity to this activity;
                // the read and the write use the same "Prefer" file.
                SharedPreferences.Editor editor = ((InicioPrincipalCristiana) preferencesUtil.activity)
                        .getSharedPreferences("Prefer", MODE_PRIVATE).edit();
                editor.putBoolean("BIBLIACATOLICAHABLADA", false);
                editor.apply();
                startActivity(new Intent(InicioPrincipalCristiana.this, AceptarNotificacionesActivity.class));
                finish();
            } else {
                startActivity(new Intent(InicioPrincipalCristiana.this, MainActivity.class));
                finish();
            }

            // finish() only schedules the close, so these statements still run after the next
            // activity has been started.
            AppPaths.filesDir = getApplicationContext().getFilesDir().getPath();
            Log.e("DIRECTORY_PATH", AppPaths.filesDir);

            networkStatus = ConnectivityChecker.isConnected(this);

            // Iniciar sesión de Interstitial y cargar App Open Ad
            if (interstitialAdManager != null) {
                // Unlike in onCreate, startSession runs here only when the manager is already
                // initialized; on a first launch the manager is null and the whole block is
                // skipped.
                if (interstitialAdManager.initialized) {
                    interstitialAdManager.startSession();
                } else {
                    Log.d("IntertestialAdManager", "Cannot start new session - manager not initialized");
                }
            }
            if (appOpenAdManager != null) {
                appOpenAdManager.loadAd();
            }
        }
    }

    @Override
    public final void onSuccess() {
        handler.removeCallbacksAndMessages(null);
        Log.d("AppOpenManager", "App Open Ad dismissed");
        // adShowing must be cleared before the call, because showVerseAndProceed only shows the
        // verse and does not navigate while it is true.
        adShowing = false;
        showVerseAndProceed();
    }

    @Override
    public final void onFailure(String error) {
        handler.removeCallbacksAndMessages(null);
        Log.e("AppOpenManager", "App Open Ad load failed: ".concat(error));
        // A failed load takes the same path as a dismissed ad, so the user still moves on; the
        // error text is only logged.
        adShowing = false;
        showVerseAndProceed();
    }
}
