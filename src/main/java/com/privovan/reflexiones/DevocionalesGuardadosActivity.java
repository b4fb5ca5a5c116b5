/*
 * Lists saved devotional episodes in a RecyclerView with a bottom navigation bar, after the same
 * full-screen window and insets setup as the detail screen. Each onResume calls loadSavedEpisodes,
 * which shows the loading view, hides the empty view and queues a DevocionalesTask on a
 * single-thread executor. The loadStarted flag lets only the first call queue that task, since
 * nothing in this class sets it back to false. onDestroy shuts the executor down and closes the
 * audio cache.
 */
package com.privovan.reflexiones;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AudioFileCache;
import unnamed.BottomNavListener;
import unnamed.BottomNavigationHelper;
import unnamed.DevocionalesTask;
import unnamed.HostActivity;
import unnamed.InsetsHelper;
import unnamed.PlaybackPreferences;
import unnamed.SavedDevocionalesAdapter;
import unnamed.WindowBarsController;
import unnamed.WindowBarsController30;
import unnamed.WindowInsetsControllerBase;

public final class DevocionalesGuardadosActivity extends HostActivity {

    public AudioFileCache audioCache;
    public ExecutorService ioExecutor;
    /**
     * Receives two BottomNavListener instances for this activity besides the inflater.
     */
    public SavedDevocionalesAdapter savedAdapter;
    public View loadingView;
    public View emptyView;
    public TextView emptyMessageView;
    /**
     * Set to true when the load task is queued and never cleared in this class.
     */
    public boolean loadStarted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.devocionales_activity_guardados);

        WindowBarsController controller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new WindowBarsController30(getWindow(), new PlaybackPreferences(getWindow().getDecorView()))
                : new WindowInsetsControllerBase(getWindow(), new PlaybackPreferences(getWindow().getDecorView()));
        controller.hideSystemBars();
        controller.setTransientBarsBehavior();

        View root = findViewById(R.id.devocionalesGuardadosRoot);
        InsetsHelper.applyInsets(
                getWindow(),
                root,
                findViewById(R.id.devocionalesGuardadosContentRoot),
                findViewById(R.id.bottom_navigation),
                findViewById(R.id.bottom_navigation_container)
        );

        audioCache = new AudioFileCache(this);
        ioExecutor = Executors.newSingleThreadExecutor();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        BottomNavigationHelper.setup(bottomNavigationView, this);
        bottomNavigationView.setSelectedItemId(R.id.devocionales_nav_guardados);
        bottomNavigationView.setOnItemSelectedListener(new BottomNavListener(this));

        RecyclerView recyclerView = findViewById(R.id.devocionales_guardados_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        savedAdapter = new SavedDevocionalesAdapter(
                getLayoutInflater(),
                new BottomNavListener(this),
                new BottomNavListener(this)
        );
        recyclerView.setAdapter(savedAdapter);
        loadingView = findViewById(R.id.devocionales_guardados_loading);
        emptyView = findViewById(R.id.devocionales_guardados_empty);
        emptyMessageView = findViewById(R.id.devocionales_guardados_empty_message);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, but loadSavedEpisodes returns early after the first load has
        // started.
        loadSavedEpisodes();
    }

    @Override
    public final void onDestroy() {
        if (ioExecutor != null) {
            // shutdownNow drops any queued load task, and the nulled field makes loadSavedEpisodes
            // return early afterwards.
            ioExecutor.shutdownNow();
            ioExecutor = null;
        }
        if (audioCache != null) {
            audioCache.close();
            audioCache = null;
        }
        super.onDestroy();
    }

    public final void loadSavedEpisodes() {
        // Returns without work after the first start, after onDestroy has cleared the executor, or
        // while the activity is finishing or destroyed.
        if (loadStarted || ioExecutor == null || !isAlive()) {
            return;
        }
        loadStarted = true;
        // The empty view is hidden while loading so it does not show before the task reports its
        // result.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        ioExecutor.execute(new DevocionalesTask(this, 0));
    }

    public final boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
