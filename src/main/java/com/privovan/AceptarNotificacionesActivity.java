/*
 * Shows the notification-permission screen that InicioNuevo opens while the "first_time" flag in
 * the "PreBibliaCristianaArte" preferences is true or unset. markFirstTimeDone writes that flag as
 * false, so later launches skip this screen. The two buttons and the back gesture hand their work
 * to listener objects built with this activity and a number. A permission result with request code
 * 1001 calls goToMain, which opens MainActivity and closes this screen.
 */
package com.privovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import biblia.cristiana.audio.R;

import unnamed.BackPressedCallback;
import unnamed.ButtonClickListener;
import unnamed.HostActivity;
import unnamed.InsetsPaddingListener;

public class AceptarNotificacionesActivity extends HostActivity {

    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1001;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With decor fitting turned off the layout extends under the system bars, and the root
        // view then gets the window insets through the listener set on it below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_homeactivity_permisos_notificaciones);

        View root = findViewById(R.id.ArteBibliaEdgeToEdge);

        InsetsPaddingListener insetsListener = new InsetsPaddingListener(3);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        Button btnAceptar = findViewById(R.id.aceptar);
        Button btnNoAceptar = findViewById(R.id.no_aceptar);

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 0));

        btnAceptar.setOnClickListener(new ButtonClickListener(this, 0));

        btnNoAceptar.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are ignored, so the user stays on this screen.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            goToMain();
        }
    }

    public final void goToMain() {
        Intent intent = new Intent(AceptarNotificacionesActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from MainActivity does
        // not return here.
        finish();
    }

    /**
     * apply() writes asynchronously; InicioNuevo reads "first_time" with a default of true, so
     * this prompt shows on each launch until this has run.
     */
    public final void markFirstTimeDone() {
        SharedPreferences sharedPreferences =
                getSharedPreferences("PreBibliaCristianaArte", Context.MODE_PRIVATE);

        sharedPreferences.edit()
                .putBoolean("first_time", false)
                .apply();
    }
}
