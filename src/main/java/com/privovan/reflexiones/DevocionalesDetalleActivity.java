/*
 * Shows one devotional episode built from Intent extras, plays its audio with a MediaPlayer and
 * shows its counts, description and action buttons. onCreate builds the Devotional, then
 * bindEpisode fills the views and hands the chosen audio path to loadAudio, which prepares the
 * player asynchronously. startAudio, pauseAudio and syncProgress keep the seek bar, time labels,
 * waveform and play icon in step, and progressRunnable repeats on mainHandler while audio plays.
 * Event and detail requests run on devotionalApi's executor and file work on ioExecutor. The flags
 * playerPrepared, currentAudioPath and the busy flags are shared state read by these methods and
 * by the listener objects built with this activity.
 */
package com.privovan.reflexiones;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import biblia.cristiana.audio.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdaptiveBanner;
import unnamed.AudioFileCache;
import unnamed.BottomNavigationHelper;
import unnamed.ClearButtonListener;
import unnamed.DetalleRunnable;
import unnamed.Devotional;
import unnamed.DevocionalClickHandler;
import unnamed.DetallePreparedListener;
import unnamed.DispatchRunnable;
import unnamed.EpisodeTask;
import unnamed.EventPostTask;
import unnamed.HostActivity;
import unnamed.ImageLoader;
import unnamed.IndexedRunnable;
import unnamed.InsetsHelper;
import unnamed.LayoutChangeHandler;
import unnamed.NavItemSelectedListener;
import unnamed.PlaybackPreferences;
import unnamed.PlayerCompletionListener;
import unnamed.PlayerErrorListener;
import unnamed.ReflectionApiHolder;
import unnamed.SeekBarListener;
import unnamed.StatsCallback;
import unnamed.WindowBarsController;
import unnamed.WindowBarsController30;
import unnamed.WindowInsetsControllerBase;

public class DevocionalesDetalleActivity extends HostActivity {

    private static final String PREFS_REFLEXIONES = "devocionales_local";
    private static final String AMEN_PREFIX = "amen_";

    /**
     * Bound to the main looper, so runnables posted here, including progressRunnable, touch views
     * on the UI thread; onDestroy clears all of its pending callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExecutorService ioExecutor;
    public ExecutorService backgroundExecutor;
    public AdaptiveBanner adManager;

    public ImageView backgroundImage;
    public ImageView coverImage;
    public TextView titleView;
    public TextView channelView;
    public TextView dateView;
    public TextView viewsCountView;
    public TextView amenCountView;
    public TextView descriptionView;
    public View descriptionCard;
    public TextView statusView;
    public ProgressBar loadingBar;
    public ImageButton playButton;
    public SeekBar seekBar;
    public TextView elapsedView;
    public TextView remainingView;
    public DevocionalesWaveformView waveformView;
    public MaterialButton amenButton;
    public MaterialButton saveButton;
    public MaterialButton shareButton;
    public ReflectionApiHolder devotionalApi;
    public AudioFileCache audioCache;
    public MediaPlayer mediaPlayer;

    public Devotional episode;
    /**
     * Set to true and never changed in this class.
     */
    public boolean firstRun = true;
    public boolean amenBusy;
    public boolean saveBusy;
    public boolean shareBusy;
    public boolean audioLoaded;
    public boolean playerPrepared;
    public boolean audioCompleted;
    /**
     * Upper bound used when clamping playback positions for the seek bar and labels; it stays 0
     * until set outside this class, and with 0 both labels read 00:00.
     */
    public int durationMs;

    /**
     * An empty string means no audio source; loadAudio compares against it to skip rebuilding a
     * player for the same source, and showAudioError clears it so a retry with that source is not
     * skipped.
     */
    public String currentAudioPath = "";

    /**
     * Posted by startAudio and removed by releasePlayer and pauseAudio; removing it before posting
     * keeps a single progress loop running.
     */
    public final IndexedRunnable progressRunnable = new IndexedRunnable(4, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.devocionales_activity_detalle);

        // From VANILLA_ICE_CREAM upward WindowBarsController30 is used, otherwise
        // WindowInsetsControllerBase; both wrap the window and decor view and get the same two
        // calls below.
        WindowBarsController controller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new WindowBarsController30(getWindow(), new PlaybackPreferences(getWindow().getDecorView()))
                : new WindowInsetsControllerBase(getWindow(), new PlaybackPreferences(getWindow().getDecorView()));
        controller.hideSystemBars();
        controller.setTransientBarsBehavior();

        View root = findViewById(R.id.devocionalDetailRoot);
        InsetsHelper.applyInsets(getWindow(), root, findViewById(R.id.devocionalDetailContentRoot), findViewById(R.id.bottom_navigation), findViewById(R.id.bottom_navigation_container));

        backgroundImage = findViewById(R.id.devocional_detail_background);
        coverImage = findViewById(R.id.devocional_detail_cover);
        titleView = findViewById(R.id.devocional_detail_title);
        channelView = findViewById(R.id.devocional_detail_channel);
        dateView = findViewById(R.id.devocional_detail_date);
        viewsCountView = findViewById(R.id.devocional_detail_views_count);
        amenCountView = findViewById(R.id.devocional_detail_amen_count);
        descriptionView = findViewById(R.id.devocional_detail_description);
        descriptionCard = findViewById(R.id.devocional_detail_description_card);
        statusView = findViewById(R.id.devocional_detail_status);
        loadingBar = findViewById(R.id.devocional_detail_loading);
        playButton = findViewById(R.id.devocional_detail_play_overlay);
        seekBar = findViewById(R.id.devocional_audio_seekbar);
        elapsedView = findViewById(R.id.devocional_audio_elapsed);
        remainingView = findViewById(R.id.devocional_audio_remaining);
        waveformView = findViewById(R.id.devocional_audio_waveform);
        amenButton = findViewById(R.id.devocional_amen_button);
        saveButton = findViewById(R.id.devocional_save_button);
        // Clipping to the background outline makes the cover follow its background drawable's
        // shape, for example rounded corners.
        coverImage.setClipToOutline(true);
        coverImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        backgroundImage.addOnLayoutChangeListener(new LayoutChangeHandler(1, this));
        // Both executors are single-threaded, so tasks on each run one at a time in submission
        // order.
        audioCache = new AudioFileCache(this);
        ioExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor = Executors.newSingleThreadExecutor();

        playButton.setOnClickListener(new DevocionalClickHandler(this, 0));

        amenButton.setOnClickListener(new DevocionalClickHandler(this, 1));
        saveButton.setOnClickListener(new DevocionalClickHandler(this, 2));
        shareButton = findViewById(R.id.devocional_share_button);
        shareButton.setOnClickListener(new DevocionalClickHandler(this, 3));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        BottomNavigationHelper.setup(bottomNavigationView, this);
        bottomNavigationView.setSelectedItemId(R.id.devocionales_nav_detalle);
        bottomNavigationView.setOnItemSelectedListener(new NavItemSelectedListener(7, this));

        adManager = new AdaptiveBanner(this, R.id.adContainer, null);
        adManager.attachBanner();

        // A missing extra yields 0, so an Intent without a positive episode_id leads to the error
        // state below with play and amen disabled.
        int episodeId = getIntent().getIntExtra("episode_id", 0);
        if (episodeId <= 0) {
            episode = null;
        } else {
            episode = new Devotional(episodeId, getIntent().getStringExtra("episode_channel_slug"),
                    getIntent().getStringExtra("episode_channel"), getIntent().getStringExtra("episode_title"),
                    getIntent().getStringExtra("episode_date"), getIntent().getStringExtra("episode_audio_url"),
                    getIntent().getStringExtra("episode_audio_type"), getIntent().getStringExtra("episode_image_url"),
                    getIntent().getStringExtra("episode_description"), getIntent().getIntExtra("episode_views", 0),
                    getIntent().getIntExtra("episode_amen", 0));
        }
        if (episode == null) {
            statusView.setText(R.string.devocionales_detail_error);
            statusView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            playButton.setEnabled(false);
            amenButton.setEnabled(false);
        } else {
            // The API holder must exist before bindEpisode and the requests below, which read
            // devotionalApi and its executor and handler.
            devotionalApi = new ReflectionApiHolder(8);
            bindEpisode(episode);

            // Register a view of this episode
            int viewedId = episode.id;
            ReflectionApiHolder viewService = devotionalApi;
            if (viewService == null) {
                viewService = new ReflectionApiHolder(8);
                devotionalApi = viewService;
            }
            StatsCallback viewCallback = new StatsCallback(12, this);
            // A "vista" event is posted only for a positive id; the callback receives the result.
            if (viewedId > 0) {
                ((ExecutorService) viewService.executor).execute(new EventPostTask(viewService, viewedId, "vista", null, viewCallback));
            }

            // Load the episode details
            int detailId = episode.id;
            if (devotionalApi == null) {
                devotionalApi = new ReflectionApiHolder(8);
            }
            // The loading bar is shown before the detail request is queued and is left to the
            // request's callback to hide.
            loadingBar.setVisibility(View.VISIBLE);
            ReflectionApiHolder detailService = devotionalApi;
            ClearButtonListener detailCallback = new ClearButtonListener(this);
            if (detailId > 0) {
                ((ExecutorService) detailService.executor).execute(new DispatchRunnable(detailService, detailId, detailCallback, 3));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Removing every pending callback first keeps progress updates and other posted work from
        // running against views and a player that are being torn down.
        mainHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        if (ioExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones; the fields are nulled so
            // later guards such as the one in bindEpisode skip work.
            ioExecutor.shutdownNow();
            ioExecutor = null;
        }
        if (backgroundExecutor != null) {
            backgroundExecutor.shutdownNow();
            backgroundExecutor = null;
        }
        // The executors are stopped before the cache is closed and cleared.
        if (audioCache != null) {
            audioCache.close();
            audioCache = null;
        }
        // Shutting down the API executor and clearing its handler keeps queued results from
        // being delivered to this destroyed activity.
        if (devotionalApi != null) {
            ((ExecutorService) devotionalApi.executor).shutdownNow();
            ((Handler) devotionalApi.handler).removeCallbacksAndMessages(null);
            devotionalApi = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.maybeScheduleRefresh();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adManager != null) {
            adManager.scheduleLayout();
        }
    }

    /**
     * May run more than once for the same activity; loadAudio skips rebuilding the player when the
     * resolved path is unchanged.
     */
    public final void bindEpisode(Devotional episode) {
        titleView.setText(episode.title);
        channelView.setText(episode.channel);
        String date = episode.date;
        // Null or empty dates show as blank, and a longer value is cut to its first 10 characters,
        // so a 19-character timestamp keeps only its first 10.
        if (TextUtils.isEmpty(date)) {
            date = "";
        } else if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        dateView.setText(date);
        bindCounts(episode);
        backgroundImage.setImageResource(backgroundResFor(episode.channelSlug, episode.channel));
        // Posted so it runs later on the main thread, after this binding has finished.
        backgroundImage.post(new DetalleRunnable(this, 2));

        String description = episode.description;
        descriptionView.setText(description);
        // The description card is hidden when the text is null or empty.
        descriptionCard.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        updateAmenButton();
        if (audioCache != null && ioExecutor != null && this.episode != null) {
            // Uses the activity's episode field rather than the argument; it is queued only while
            // the cache, the executor and that field are all present.
            ioExecutor.execute(new EpisodeTask(this.episode.id, 2, this));
        }
        // A cached local file takes priority over the remote URL, as chosen in resolveAudioPath.
        loadAudio(resolveAudioPath(episode));

        String imagePath = episode.imageUrl;
        // Only https URLs go to ImageLoader; anything else, including null, empty or http, shows
        // the channel background drawable as the cover.
        if (TextUtils.isEmpty(imagePath) || !imagePath.startsWith("https://")) {
            coverImage.setImageResource(backgroundResFor(episode.channelSlug, episode.channel));
            return;
        }
        ImageLoader.display(this, imagePath, coverImage, R.drawable.devocionales_drawable_placeholder, null);
    }

    public final void bindCounts(Devotional episode) {
        viewsCountView.setText(String.valueOf(episode.views));
        amenCountView.setText(String.valueOf(episode.amen));
    }

    /**
     * Does nothing once the activity is finishing or destroyed; otherwise it opens the target and
     * finishes this screen.
     */
    public final void openScreen(Class<?> target) {
        if (!isAlive()) {
            return;
        }
        startActivity(new Intent(this, target));
        finish();
    }

    /**
     * Null input is treated as an empty path, and surrounding whitespace is trimmed before
     * comparing and loading.
     */
    public final void loadAudio(String audioUrl) {
        String normalizedAudioUrl = audioUrl == null ? "" : audioUrl.trim();
        if (TextUtils.equals(normalizedAudioUrl, currentAudioPath) && mediaPlayer != null) {
            return;
        }
        // The old player is released and the duration, seek bar, labels and play icon are reset
        // before the new source is checked, so a source rejected here leaves a cleared, disabled
        // player.
        releasePlayer();
        currentAudioPath = normalizedAudioUrl;
        audioLoaded = false;
        seekBar.setMax(0);
        durationMs = 0;
        updateTimeLabels(0);
        updatePlayButton(false);
        // Playable sources are https URLs or paths to an existing file; an empty string, an http
        // URL or a missing file disables the play button.
        boolean hasAudio = !TextUtils.isEmpty(normalizedAudioUrl)
                && (normalizedAudioUrl.startsWith("https://") || new File(normalizedAudioUrl).isFile());
        playButton.setEnabled(hasAudio);
        if (!hasAudio) {
            return;
        }
        statusView.setText(R.string.devocionales_audio_loading);
        statusView.setVisibility(View.VISIBLE);
        // The player is stored before preparing so the prepared, completion and error listeners
        // can reach it through the activity.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(new DetallePreparedListener(this));
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
        try {
            player.setDataSource(normalizedAudioUrl);
            // Preparation finishes asynchronously on the player's prepared listener; until then
            // playerPrepared stays false and startAudio does nothing.
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException error) {
            showAudioError();
        }
    }

    /**
     * The field is nulled and playerPrepared cleared before reset and release, so other methods
     * see no player even if release throws; an IllegalStateException there is ignored.
     */
    public final void releasePlayer() {
        // Stopping progress updates first keeps progressRunnable from reading a player that is
        // about to be released.
        mainHandler.removeCallbacks(progressRunnable);
        waveformView.setPlaying(false);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        playerPrepared = false;
        if (player != null) {
            try {
                player.reset();
                player.release();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public final void startAudio() {
        // Does nothing until the player is prepared.
        if (!playerPrepared || mediaPlayer == null) {
            return;
        }
        try {
            // A position at or past the end is rewound to 0, so pressing play after the track
            // finished restarts it.
            if (durationMs > 0 && mediaPlayer.getCurrentPosition() >= durationMs) {
                mediaPlayer.seekTo(0);
            }
            mediaPlayer.start();
            waveformView.setPlaying(true);
            updatePlayButton(true);
            syncProgress();
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
        } catch (IllegalStateException ignored) {
            // Any IllegalStateException releases the player and shows the audio error state.
            showAudioError();
        }
    }

    /**
     * The UI is reset to paused even when there is no prepared player, and pause is only called if
     * the player reports it is playing.
     */
    public final void pauseAudio() {
        if (mediaPlayer != null && playerPrepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException ignored) {
            }
        }
        mainHandler.removeCallbacks(progressRunnable);
        waveformView.setPlaying(false);
        updatePlayButton(false);
        syncProgress();
    }

    public final void syncProgress() {
        if (!playerPrepared || mediaPlayer == null) {
            return;
        }
        try {
            // The position is clamped to 0 through durationMs; with durationMs 0 the seek bar and
            // labels stay at 0.
            int position = Math.max(0, Math.min(durationMs, mediaPlayer.getCurrentPosition()));
            seekBar.setProgress(position);
            updateTimeLabels(position);
        } catch (IllegalStateException ignored) {
        }
    }

    public final void updateTimeLabels(int position) {
        // For durationMs 125000 and position 65000, elapsed shows 01:05 and remaining formats
        // 60000 as 01:00.
        int current = Math.max(0, Math.min(durationMs, position));
        elapsedView.setText(formatTime(current));
        remainingView.setText(getString(R.string.devocionales_remaining_time, formatTime(Math.max(0, durationMs - current))));
    }

    public final void updatePlayButton(boolean isPlaying) {
        playButton.setImageResource(isPlaying ? R.drawable.audio_ic_pause : R.drawable.audio_ic_play);
        playButton.setContentDescription(getString(isPlaying ? R.string.devocionales_pause : R.string.devocionales_play));
    }

    /**
     * Clearing currentAudioPath lets a later loadAudio call with the same source build a new
     * player.
     */
    public final void showAudioError() {
        releasePlayer();
        currentAudioPath = "";
        playButton.setEnabled(false);
        statusView.setText(R.string.devocionales_audio_error);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored once the activity is finishing or destroyed; otherwise shareBusy is cleared and the
     * share button re-enabled so the user can try again.
     */
    public final void showShareAudioError() {
        if (!isAlive()) {
            return;
        }
        shareBusy = false;
        shareButton.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
        statusView.setText(R.string.devocionales_share_audio_error);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * A player in an invalid state counts as not playing rather than throwing.
     */
    public final boolean isAudioPlaying() {
        try {
            return mediaPlayer != null && playerPrepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException error) {
            return false;
        }
    }

    /**
     * Returns the absolute path of the cached file for the episode id when the cache has one,
     * otherwise the trimmed audio URL; a null episode or URL gives an empty string.
     */
    public final String resolveAudioPath(Devotional currentEpisode) {
        if (currentEpisode == null) {
            return "";
        }
        if (audioCache != null) {
            File cachedFile = audioCache.getCachedFile(currentEpisode.id);
            if (cachedFile != null) {
                return cachedFile.getAbsolutePath();
            }
        }

        String audioUrl = currentEpisode.audioUrl;
        return audioUrl == null ? "" : audioUrl.trim();
    }

    public final void updateAmenButton() {
        if (episode == null) {
            return;
        }
        // Reads a per-episode flag stored under AMEN_PREFIX plus the id, so episode 42 uses the
        // key amen_42; a missing key counts as not sent.
        boolean counted = getApplicationContext()
                .getSharedPreferences(PREFS_REFLEXIONES, MODE_PRIVATE)
                .getBoolean(AMEN_PREFIX + episode.id, false);
        int background = getColor(counted ? R.color.devocionales_amen_button_sent : R.color.devocionales_card_surface);
        int content = getColor(counted ? R.color.devocionales_amen_button_sent_text : R.color.devocionales_card_text);
        amenButton.setBackgroundTintList(ColorStateList.valueOf(background));
        amenButton.setTextColor(content);
        amenButton.setIconTint(ColorStateList.valueOf(getColor(counted ? R.color.devocionales_amen_button_sent_text : R.color.devocionales_stat_icon)));
        amenButton.setText(R.string.devocionales_amen_action);
        // The button is colored by the stored flag but disabled only while amenBusy is set.
        amenButton.setEnabled(!amenBusy);
    }

    public final void updateSaveButton(boolean saved) {
        int background = getColor(saved ? R.color.devocionales_save_button_saved : R.color.devocionales_save_button);
        int content = getColor(R.color.white);
        saveButton.setBackgroundTintList(ColorStateList.valueOf(background));
        saveButton.setTextColor(content);
        saveButton.setIconTint(ColorStateList.valueOf(content));
        saveButton.setText(saved ? R.string.devocionales_saved : R.string.devocionales_save);
        // Once saved the button stays disabled, and it is also disabled while saveBusy is set.
        saveButton.setEnabled(!saved && !saveBusy);
    }

    public final boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * The slug is preferred unless it is null or empty, then the channel name; matching is
     * case-insensitive and checked in order, so a slug containing both joven and famil maps to the
     * jovenes drawable, and anything unmatched or null maps to biblicas.
     */
    public static int backgroundResFor(String channelSlug, String channelName) {
        String type = TextUtils.isEmpty(channelSlug) ? channelName : channelSlug;
        String normalized = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (normalized.contains("mujer")) {
            return R.drawable.devocionales_bg_mujer;
        }
        if (normalized.contains("joven")) {
            return R.drawable.devocionales_bg_jovenes;
        }
        if (normalized.contains("famil")) {
            return R.drawable.devocionales_bg_familia;
        }
        return R.drawable.devocionales_bg_biblicas;
    }

    /**
     * Negative input gives 00:00 and minutes do not roll into hours, so 3725000 ms becomes 62:05.
     */
    public static String formatTime(int milliseconds) {
        int totalSeconds = Math.max(0, milliseconds) / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Scales and centres the drawable by hand through an image matrix so it fills the view while
     * keeping its aspect ratio; it waits for a laid-out view and a drawable with a positive
     * intrinsic size.
     */
    public final void fitBackgroundImage() {
        if (backgroundImage == null || backgroundImage.getWidth() <= 0 || backgroundImage.getHeight() <= 0) {
            return;
        }
        Drawable drawable = backgroundImage.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }

        // The larger of the two ratios makes the image cover the whole view, cropping the other
        // axis; for a 1080x1920 view and a 1000x1000 drawable the scale is max(1.08, 1.92) = 1.92,
        // giving a 1920x1920 image.
        float scale = Math.max(
                backgroundImage.getWidth() / (float) drawable.getIntrinsicWidth(),
                backgroundImage.getHeight() / (float) drawable.getIntrinsicHeight()
        );
        float scaledWidth = drawable.getIntrinsicWidth() * scale;
        float scaledHeight = drawable.getIntrinsicHeight() * scale;
        // Both offsets are halved, so the image is centred. In the example, translateX is -420
        // and translateY is 0.
        float translateX = (backgroundImage.getWidth() - scaledWidth) / 2f;
        float translateY = (backgroundImage.getHeight() - scaledHeight) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        backgroundImage.setImageMatrix(matrix);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up action is routed through the back dispatcher so it behaves the same as the system
        // back action.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
