/*
 * Shows the privacy policy screen edge to edge. onCreate picks a bar controller by API level, sets
 * an insets listener for the bar background views and wires three buttons and system back to
 * listener objects told apart by an int argument. returnToMain takes the user back to
 * MainActivity.
 */
package com.privovan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import biblia.cristiana.audio.R;

import unnamed.WindowBarsController;
import unnamed.BackPressedCallback;
import unnamed.PlaybackPreferences;
import unnamed.PrivacyClickListener;
import unnamed.HostActivity;
import unnamed.BarBackgroundInsetsListener;
import unnamed.WindowBarsController30;
import unnamed.WindowInsetsControllerBase;

public class PoliticaPrivacidadActivity extends HostActivity {
    public final void returnToMain() {
        // Does nothing once the activity is finishing or destroyed, so a second tap cannot start
        // another navigation. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity below this
        // one: activities above it are removed and the intent is delivered to it instead of a new
        // instance being created.
        if (!isFinishing() && !isDestroyed()) {
            startActivity(new Intent(PoliticaPrivacidadActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_activity_privacidad);
        setTitle(R.string.privacy_activity_title);

        View rootView = findViewById(R.id.privacyRoot);
        View statusBar = findViewById(R.id.privacyStatusBarBackground);
        View navBar = findViewById(R.id.privacyNavigationBarBackground);
        Window window = getWindow();
        PlaybackPreferences preferences = new PlaybackPreferences(rootView);
        int sdkVersion = Build.VERSION.SDK_INT;
        WindowBarsController controller;
        if (sdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new WindowBarsController30(window, preferences);
        } else {
            controller = new WindowInsetsControllerBase(window, preferences);
        }
        controller.applyStatusBars();
        controller.applyNavigationBars();
        BarBackgroundInsetsListener listener = new BarBackgroundInsetsListener(statusBar, navBar, 1);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
        // Requests an insets pass now so the listener just set receives the current insets.
        rootView.requestApplyInsets();

        findViewById(R.id.privacyBack).setOnClickListener(new PrivacyClickListener(this, 0));
        findViewById(R.id.privacyHomeButton).setOnClickListener(new PrivacyClickListener(this, 1));
        findViewById(R.id.privacyWebButton).setOnClickListener(new PrivacyClickListener(this, 2));

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 7));
    }
}
