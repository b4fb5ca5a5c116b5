/*
 * Sets up the main screen: content draws edge to edge, an adaptive banner is tied to the fragment
 * container, system bars and inset padding are configured, and the collapsing-toolbar fragment is
 * added on a fresh start. The banner follows the activity lifecycle: it is laid out again on
 * configuration change, may refresh on resume and is destroyed on destroy. selectedIndex is a
 * static value that onCreate sets to 1 and that is written into the saved state.
 */
package com.valletra.imagenescristianas.actividades;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentTransaction;

import biblia.cristiana.audio.R;

import unnamed.AdaptiveBanner;
import unnamed.BackPressedCallback;
import unnamed.CollapsingToolbarFragment;
import unnamed.HostActivity;
import unnamed.InsetsPaddingListener;
import unnamed.PlaybackPreferences;
import unnamed.WindowBarsController;
import unnamed.WindowInsetsControllerBase;

public final class MainActivity extends HostActivity {
    public AdaptiveBanner adManager;

    /**
     * Static, so every instance shares it and it outlives a recreated activity within the same
     * process.
     */
    public static int selectedIndex = 0;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the selected index
        outState.putInt("selected_index", selectedIndex);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final AdaptiveBanner adBannerHelper = adManager;
        if (adBannerHelper != null) {
            adBannerHelper.scheduleLayout();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars; the insets listener set further down supplies
        // the padding that keeps it clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.crisbib_wall_actividad_principal);

        // Created after setContentView because the fragment container is looked up in the inflated
        // layout.
        adManager = new AdaptiveBanner(
            this,
            R.id.ad_view_container,
            findViewById(R.id.fragment_container)
        );
        adManager.attachBanner();

        View parent = findViewById(R.id.ArteBibliaEdgeToEdge);
        Window window = getWindow();
        PlaybackPreferences arteBibliaWindowInsetsNormalizer = new PlaybackPreferences(parent);
        WindowBarsController controller = new WindowInsetsControllerBase(window, arteBibliaWindowInsetsNormalizer);
        controller.showSystemBars();
        controller.hideSystemBars();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and later, this stops the system from adding a contrast scrim behind the
            // navigation bar.
            getWindow().setNavigationBarContrastEnforced(false);
        }
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(6);
        ViewCompat.setOnApplyWindowInsetsListener(parent, insetsListener);

        Log.d("RTL Mode", "Working in Normal Mode, RTL Mode is Disabled");

        // ------------------------------------------------------------
        // Set your custom fragment
        // ------------------------------------------------------------
        selectedIndex = 1;
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // Adding the fragment again on recreation would put a second copy in the same
            // container.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag lets this fragment be found later through findFragmentByTag.
            transaction.add(
                    R.id.fragment_container,
                    new CollapsingToolbarFragment(),
                    "collapsing_toolbar"
            );
            transaction.commit();
        }

        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 6));

    }

    @Override
    public final void onResume() {
        super.onResume();
        final AdaptiveBanner adBannerHelper = adManager;
        if (adBannerHelper != null) {
            adBannerHelper.maybeScheduleRefresh();
        }
    }

    @Override
    public final void onDestroy() {
        final AdaptiveBanner adBannerHelper = adManager;
        if (adBannerHelper != null) {
            adBannerHelper.destroy();
        }
        // Cleared after destroy so that the null checks in the other callbacks skip the released
        // helper.
        adManager = null;
        super.onDestroy();
    }

}
