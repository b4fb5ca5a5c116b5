/*
 * Shows a paged list of devotional episodes in a RecyclerView built from a ConcatAdapter: episode
 * rows first, then a footer adapter with at most one row. reloadEpisodes resets the paging state
 * and the footer, shows the loading view, makes sure episodeLoader exists and posts a follow-up
 * action to the main looper. fetchPage submits a page request to the loader's own executor with a
 * LoadRequest that carries the reset flag. updateFooterState derives the footer from hasMoreItems,
 * endReached and the item count. onDestroy tears down the banner, the executor, the repository and
 * the loader, and after that fetchPage does nothing.
 */
package com.privovan.reflexiones;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdaptiveBanner;
import unnamed.AudioFileCache;
import unnamed.BottomNavigationHelper;
import unnamed.BackPressedCallback;
import unnamed.DevocionalesActions;
import unnamed.DevocionalesClickListener;
import unnamed.Devotional;
import unnamed.DispatchRunnable;
import unnamed.HostActivity;
import unnamed.InsetsController;
import unnamed.InsetsHelper;
import unnamed.ListAdapterBase;
import unnamed.LoadRequest;
import unnamed.LoadingFooterAdapter;
import unnamed.MultiTypeAdapter;
import unnamed.ReflectionApiHolder;
import unnamed.ViewCompatHelper;

public class DevocionalesActivity extends HostActivity {
    /**
     * Created as a single-thread executor in onCreate and stopped with shutdownNow in onDestroy;
     * it is separate from the executor owned by episodeLoader.
     */
    public ExecutorService executor;
    public AudioFileCache repository;
    public View loadingView;
    public View emptyView;
    public MultiTypeAdapter episodeAdapter;
    public LoadingFooterAdapter loadingFooter;
    public ReflectionApiHolder episodeLoader;
    /**
     * Set at the start of reloadEpisodes and checked on entry, so any further reload returns early
     * until the flag is cleared.
     */
    public boolean refreshing;
    /** True while a next page is being fetched, so the footer asks for each page once. */
    public boolean loadingMore;
    /**
     * Together with hasMoreItems, this decides whether the footer shows the loading state or the
     * end state.
     */
    public boolean endReached;
    public boolean hasMoreItems;
    /**
     * Paging starts at 1; reloadEpisodes resets it to 1, and fetchPage clamps lower values up to
     * 1.
     */
    public int nextPage = 1;
    public final HashSet<Integer> seenEpisodeIds = new HashSet<>();
    public Devotional selectedEpisode;
    public AdaptiveBanner adManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws behind the system bars, so InsetsHelper below is responsible for keeping
        // the views clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.devocionales_activity_lista);

        Window window = getWindow();
        ViewCompatHelper decorViewHelper = new ViewCompatHelper(getWindow().getDecorView());
        InsetsController barsController = new InsetsController(window, decorViewHelper);
        barsController.applyStatusBars();
        barsController.applyNavigationBars();

        View rootView = findViewById(R.id.devocionalesRoot);
        InsetsHelper.applyInsets(
                getWindow(),
                rootView,
                findViewById(R.id.devocionalesContentRoot),
                findViewById(R.id.bottom_navigation),
                findViewById(R.id.bottom_navigation_container)
        );

        repository = new AudioFileCache(this);
        executor = Executors.newSingleThreadExecutor();

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        BottomNavigationHelper.setup(bottomNavigation, this);
        // The selection is set before the listener is attached, so it does not trigger
        // DevocionalesActions.
        bottomNavigation.setSelectedItemId(R.id.devocionales_nav_devocionales);
        bottomNavigation.setOnItemSelectedListener(new DevocionalesActions(this, 2));
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));

        RecyclerView recyclerView = findViewById(R.id.devocionales_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        episodeAdapter = new MultiTypeAdapter(getLayoutInflater(), new DevocionalesActions(this, 0));
        loadingFooter = new LoadingFooterAdapter(new DevocionalesClickListener(this, 0));
        ListAdapterBase[] adapters = new ListAdapterBase[]{episodeAdapter, loadingFooter};
        // The footer adapter comes last, so its row sits at the end of the list, and the position
        // 0 in the footer's notify calls is local to that adapter.
        recyclerView.setAdapter(new ConcatAdapter(adapters));

        loadingView = findViewById(R.id.devocionales_loading);
        emptyView = findViewById(R.id.devocionales_empty);
        findViewById(R.id.devocionales_retry).setOnClickListener(new DevocionalesClickListener(this, 1));
        adManager = new AdaptiveBanner(this, R.id.adContainer, null);
        adManager.attachBanner();
        // The first load starts as soon as the views and adapters exist.
        reloadEpisodes();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.maybeScheduleRefresh();
        }
    }

    @Override
    public final void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }

        if (executor != null) {
            // shutdownNow also interrupts a task that is already running, not only queued ones.
            executor.shutdownNow();
            executor = null;
        }

        if (repository != null) {
            repository.close();
            repository = null;
        }

        // Stopping the loader's executor and clearing every message on its handler (a null token
        // matches all) keeps results from being delivered to a destroyed activity.
        if (episodeLoader != null) {
            ((ExecutorService) episodeLoader.executor).shutdownNow();
            ((Handler) episodeLoader.handler).removeCallbacksAndMessages(null);
            episodeLoader = null;
        }
        // The superclass runs last, after every resource owned here has been released.
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation goes through the back dispatcher, so the registered BackPressedCallback
        // handles it the same way as a back press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    public final void reloadEpisodes() {
        if (refreshing || !isActive()) {
            return;
        }

        refreshing = true;
        endReached = false;
        hasMoreItems = false;
        nextPage = 1;
        seenEpisodeIds.clear();
        episodeAdapter.replaceItems(new ArrayList<>());
        LoadingFooterAdapter footer = loadingFooter;
        // The footer is hidden first. Because footerVisible is then false, the two state changes
        // below never send notifyItemChanged during a reload.
        if (footer.footerVisible) {
            footer.footerVisible = false;
            footer.notifyItemRangeRemoved(0, 1);
        }
        loadingFooter.loadingVisible = false;
        if (loadingFooter.footerVisible) {
            loadingFooter.notifyItemChanged(0);
        }
        loadingFooter.endVisible = false;
        if (loadingFooter.footerVisible) {
            loadingFooter.notifyItemChanged(0);
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        ReflectionApiHolder loader = episodeLoader;
        if (loader == null) {
            // The loader is created once and reused by every later reload; onDestroy clears it.
            loader = new ReflectionApiHolder(8);
        }
        episodeLoader = loader;

        // Posting defers the work until the current message finishes, so when called from onCreate
        // it runs after onCreate returns.
        new Handler(Looper.getMainLooper()).post(new DevocionalesActions(this, 1));
    }

    public final void openEpisodeDetail(Devotional episode) {
        // Ignores null episodes and ids of 0 or below, so the detail screen always gets a positive
        // episode_id.
        if (!isActive() || episode == null || episode.id <= 0) {
            return;
        }

        selectedEpisode = episode;
        startActivity(new Intent(this, DevocionalesDetalleActivity.class)
                .putExtra("episode_id", episode.id)
                .putExtra("episode_title", episode.title)
                .putExtra("episode_channel", episode.channel)
                .putExtra("episode_channel_slug", episode.channelSlug)
                .putExtra("episode_date", episode.date)
                .putExtra("episode_audio_url", episode.audioUrl)
                .putExtra("episode_audio_type", episode.audioType)
                .putExtra("episode_image_url", episode.imageUrl)
                .putExtra("episode_description", episode.description)
                .putExtra("episode_views", episode.views)
                .putExtra("episode_amen", episode.amen)
        );
    }

    public final void openAndFinish(Class<?> target) {
        if (!isActive()) {
            return;
        }

        startActivity(new Intent(this, target));
        // finish follows startActivity, so this screen does not stay on the back stack.
        finish();
    }

    public final void fetchPage(int page, boolean reset) {
        if (!isActive()) {
            return;
        }

        ReflectionApiHolder loader = episodeLoader;
        if (loader != null) {
            LoadRequest callback = new LoadRequest(this, reset);
            ((ExecutorService) loader.executor).execute(new DispatchRunnable(loader, Math.max(1, page), callback, 4));
        }
    }

    public final void updateFooterState() {
        LoadingFooterAdapter footer = loadingFooter;
        if (footer != null) {
            // The footer row is shown only while more pages exist and the list is not empty.
            boolean showFooter = hasMoreItems && episodeAdapter != null && ((ArrayList) episodeAdapter.items).size() > 0;
            // Insertion or removal is notified only when visibility actually flips, so the adapter
            // never gets a duplicate insert or remove for its single row.
            if (footer.footerVisible != showFooter) {
                footer.footerVisible = showFooter;
                if (showFooter) {
                    footer.notifyItemRangeInserted(0, 1);
                } else {
                    footer.notifyItemRangeRemoved(0, 1);
                }
            }
            // With hasMoreItems true, endReached false and 10 items, the row shows with loading on
            // and end off. With endReached true, loading is off and end is on. With hasMoreItems
            // false, the row is removed whatever endReached is.
            loadingFooter.loadingVisible = hasMoreItems && !endReached;
            if (loadingFooter.footerVisible) {
                loadingFooter.notifyItemChanged(0);
            }
            loadingFooter.endVisible = endReached;
            if (loadingFooter.footerVisible) {
                loadingFooter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adManager != null) {
            // Configuration changes such as rotation reach only the banner's layout here; the list
            // and paging state stay as they are.
            adManager.scheduleLayout();
        }
    }
}
