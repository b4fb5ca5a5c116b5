/*
 * Runs the app's main screen: a toolbar, a side drawer menu, a fragment container, an ad banner
 * and a mini player bar that mirrors the playback queue saved in shared preferences. onCreate
 * starts and binds the media and download services, builds the views and shows the home fragment.
 * onStart registers the broadcast receiver created in onCreate. The player-broadcast handlers near
 * the end rebuild the mini player and relay each event to the listeners kept in AppActivity's
 * static lists. onDestroy tears this down in order: playback stopped, ads destroyed, services
 * unbound, receiver unregistered, notification cancelled, cache trimmed.
 */
package com.privovan;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.EvneLia.AudioCristiana.comun.ui.CircularImageView;
import com.EvneLia.AudioCristiana.service.DownloadService;
import com.EvneLia.AudioCristiana.service.MediaPlayerService;

import biblia.cristiana.audio.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BackStackWatcher;
import unnamed.ServiceConnector;
import unnamed.WindowBarsController;
import unnamed.MenuEntry;
import unnamed.BackPressedCallback;
import unnamed.HomeFragment;
import unnamed.PlaybackPreferences;
import unnamed.AppActivity;
import unnamed.AppFragment;
import unnamed.MenuAdapter;
import unnamed.FileUtils;
import unnamed.ContentItem;
import unnamed.AudioJson;
import unnamed.AdaptiveBanner;
import unnamed.ReceiverRegistrar;
import unnamed.OnReloadListener;
import unnamed.ListItemClickListener;
import unnamed.ImageLoader;
import unnamed.BarBackgroundInsetsListener;
import unnamed.MediaBroadcastReceiver;
import unnamed.WindowBarsController30;
import unnamed.MainActivityClickListener;
import unnamed.ResultListener;
import unnamed.HomeDrawerListener;
import unnamed.WindowInsetsControllerBase;

public class MainActivity extends AppActivity
        implements OnReloadListener, ResultListener {

    public static final ArrayList songQueue = new ArrayList();
    /**
     * Both connections are static, so every MainActivity instance shares one of each; the static
     * AppActivity.playerBound and downloadBound flags record whether each is currently bound.
     */
    public static final ServiceConnector mediaServiceConnection = new ServiceConnector(0);
    public static final ServiceConnector downloadServiceConnection = new ServiceConnector(1);
    public AdaptiveBanner adManager;
    public DrawerArrowDrawable indicatorDrawable;
    public MenuAdapter menuAdapter;
    public Resources resources;
    public ImageButton backButton;
    public DrawerLayout drawerLayout;
    public TextView sectionTitle;
    public Context appContext;
    public ImageView indicatorView;
    public Typeface lettersTypeface;
    public View miniPlayerView;
    public ImageButton searchButton;
    public ArrayList menuItems;
    public Intent serviceIntent;
    public float fadeValue;
    public boolean adsEnabled;
    public boolean receiverRegistered;
    public String[] hiddenMenuTitles;
    public TypedArray hiddenMenuIcons;
    public TextView titleView;
    public TextView artistView;
    public CircularImageView albumArtView;
    public View playPauseWrapper;
    public ImageView playPauseIcon;
    public Intent downloadServiceIntent;
    /**
     * Taken in a field initializer while the activity is constructed; showFragment and onBack call
     * getSupportFragmentManager themselves instead of using this field.
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    public Integer viewMode = 0;
    public AdaptiveBanner adController;
    /**
     * The instances are told apart only by the second argument: 0 is attached to the play/pause
     * wrapper and 1 to the mini player bar, and onCreate creates a 2 for the drawer indicator.
     */
    public final MainActivityClickListener playPauseClickListener = new MainActivityClickListener(this, 0);
    public final MainActivityClickListener miniPlayerClickListener = new MainActivityClickListener(this, 1);

    /**
     * The fragment's class name is both its tag and its back stack name, so a screen class already
     * on the stack is returned to rather than added again. popBackStackImmediate(tag, 0) pops
     * every entry above the named one and returns true if it popped anything. For example, with
     * Home, A and B stacked, showFragment(new A()) pops B and leaves A on top with no new
     * transaction. If A is already on top nothing is popped, findFragmentByTag finds it and
     * nothing happens; only a class not yet shown is added.
     */
    public final void showFragment(AppFragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.popBackStackImmediate(tag, 0)) {
            if (fm.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, fragment, tag);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // addToBackStack throws when the transaction may not be added to the back stack.
                ft.addToBackStack(tag);
                ft.commit();
            }
        }
    }

    /**
     * The activity itself is rejected because onResult walks AppActivity.resultListeners; if this
     * were in the list, onResult would call itself again and recurse without end.
     */
    public final void addResultListener(ResultListener listener) {
        if (listener == this) {
            throw new UnsupportedOperationException("Override the method, don't add a listener");
        }
        AppActivity.resultListeners.add(listener);
    }

    /**
     * Same rule as addResultListener, for the list walked by onReload, onStatusUpdate and
     * onPlaybackEvent.
     */
    public final void addReloadListener(OnReloadListener listener) {
        if (listener == this) {
            throw new UnsupportedOperationException("Override the method, don't add a listener");
        }
        AppActivity.reloadListeners.add(listener);
    }

    public final void showPlayIcon() {
        // The play drawable is tinted by multiplying it with the primary icon color before it
        // replaces the play/pause image.
        Drawable playIcon = appContext.getDrawable(R.drawable.ic_play);
        int iconColor = appContext.getColor(R.color.iconPrimaryColor);
        playIcon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY));
        playPauseIcon.setImageDrawable(playIcon);
    }

    /**
     * Tears playback down in three steps: stop the bound service, unbind it, then stop it by
     * intent. Each step is skipped when its precondition fails (not bound, no service, no intent).
     * An exception in any step is logged and skips every step after it.
     */
    public final void stopPlaybackService() {
        MediaPlayerService mediaPlayerService;
        try {
            // Detener reproducción y servicio
            if (AppActivity.playerBound && (mediaPlayerService = AppActivity.playerService) != null) {
                // A playing service is paused, then stopped; the second isPlaying check lets a
                // service that was already idle go straight to cleanup.
                if (mediaPlayerService.isPlaying()) {
                    mediaPlayerService.pauseMedia();
                    mediaPlayerService.stopMedia();
                }

                // The notification is removed, audio focus given back and the service told to stop
                // itself only once nothing is playing.
                if (!mediaPlayerService.isPlaying()) {
                    Log.e("MediaPlayerService", "Nothing is playing anymore, releasing notification");
                    mediaPlayerService.removeNotification();
                    AudioManager audioManager = mediaPlayerService.audioManager;
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(mediaPlayerService);
                    }
                    mediaPlayerService.stopSelf();
                }
            }

            // Unbind del servicio
            if (AppActivity.playerBound && mediaServiceConnection != null) {
                unbindService(mediaServiceConnection);
                // Clearing the flag here means the unbind block in onDestroy, which runs after
                // this method, is skipped unless this step threw.
                AppActivity.playerBound = false;
            }

            // Detener el intent del servicio
            if (this.serviceIntent != null) {
                // The service was also started with startService in onCreate, and a started
                // service keeps running after unbind until it is stopped.
                stopService(this.serviceIntent);
            }

        } catch (Exception ex) {
            Log.e("MainActivity", "Error al detener servicio: " + ex.getMessage());
        }
    }

    /**
     * Rebuilds the mini player bar from three values in the same private preferences file: the
     * JSON list under audioArrayList, the position under audioIndex and the playback mode under
     * mode. The bar is hidden when the list is missing, blank, unparsable or empty, when the index
     * is out of range, or when the item is null. For example, a list of 2 items with audioIndex 2
     * fails the index >= size check and hides the bar.
     */
    public final void updateMiniPlayer() {
        ArrayList<ContentItem> contenidos = null;
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE);
        String jsonAudio = prefs.getString("audioArrayList", null);

        if (jsonAudio != null && !jsonAudio.trim().isEmpty()) {
            try {
                // A parse failure is treated the same as having no saved list.
                contenidos = AudioJson.parseList(new JSONArray(jsonAudio));
            } catch (JSONException ignored) {
                contenidos = null;
            }
        }

        int audioIndex = getApplicationContext()
                .getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE)
                .getInt("audioIndex", -1);

        // Defaults to -1 when absent, which matches neither 3 nor 4 below, so the thumbnail is
        // then handled as a file path.
        int playbackMode = getApplicationContext()
                .getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE)
                .getInt("mode", -1);


        if (contenidos == null) {
            miniPlayerView.setVisibility(View.GONE);
        } else if (contenidos.size() <= 0 || audioIndex < 0 || (audioIndex >= contenidos.size())) {
            miniPlayerView.setVisibility(View.GONE);
        } else {
            ContentItem audioItem = contenidos.get(audioIndex);

            if(audioItem == null){
                miniPlayerView.setVisibility(View.GONE);
            } else {
                miniPlayerView.setVisibility(View.VISIBLE);
                Log.e("update view", "UPDATE");
                artistView.setText(audioItem.categoryName);
                titleView.setText(audioItem.title);

                // The thumbnail source is picked in order: an https value or mode 3 loads the
                // value directly, mode 4 treats it as a name under the asset thumbnail folder, and
                // anything else is decoded as a file path with the image loader as fallback. An
                // https thumbnail wins even in mode 4.
                boolean isRemote = audioItem.thumbnail != null && audioItem.thumbnail.startsWith("https");
                boolean isMusica = (playbackMode == 3);
                boolean isLocal = (playbackMode == 4);

                if (isRemote || isMusica) {
                    ImageLoader.display(appContext, audioItem.thumbnail, albumArtView, R.drawable.crisaudio_no_image, null);
                } else if (isLocal) {
                    String assetPath = "file:///android_asset/thumbnail/" + audioItem.thumbnail;
                    ImageLoader.display(appContext, assetPath, albumArtView, R.drawable.crisaudio_no_image, null);
                } else {

                    // A null thumbnail in this branch leaves whatever image the view already
                    // showed.
                    if (audioItem.thumbnail != null) {
                        Bitmap recoveredImage = BitmapFactory.decodeFile(audioItem.thumbnail);
                        if (recoveredImage != null)
                            albumArtView.setImageBitmap(recoveredImage);
                        else
                            ImageLoader.display(appContext, audioItem.thumbnail, albumArtView, R.drawable.crisaudio_no_image, null);
                    }

                }

                // The play/pause icon changes only once the service exists and is prepared; before
                // that it keeps its current image.
                boolean serviceRunning = AppActivity.playerService != null && AppActivity.playerService.prepared;

                if (serviceRunning) {
                    if (!AppActivity.isPlaying()) {
                        playPauseIcon.setImageResource(R.drawable.ic_play);
                    } else {
                        playPauseIcon.setImageResource(R.drawable.ic_pause);
                    }
                }

            }
        }
    }

    @Override
    public final void onReload() {
        // Walks the static reload list, skipping null slots; the size is read once, so listeners
        // added during the walk are not reached. updateMiniPlayer runs before each non-null
        // listener, so with no listeners the bar is not rebuilt here; onMetaChanged rebuilds it
        // just before calling this.
        ArrayList listeners = AppActivity.reloadListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            OnReloadListener listener = (OnReloadListener) listeners.get(i);
            i++;
            if (listener != null) {
                updateMiniPlayer();
                listener.onReload();
            }
        }
    }

    @Override
    public final void onStatusUpdate() {
        // Same walk over reloadListeners as onReload, without rebuilding the mini player.
        ArrayList listeners = AppActivity.reloadListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            OnReloadListener listener = (OnReloadListener) listeners.get(i);
            i++;
            if (listener != null) {
                listener.onStatusUpdate();
            }
        }
    }

    @Override
    public final void onPlaybackEvent() {
        ArrayList listeners = AppActivity.reloadListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            OnReloadListener listener = (OnReloadListener) listeners.get(i);
            i++;
            if (listener != null) {
                listener.onPlaybackEvent();
            }
        }
    }

    @Override
    public final void onResult(ContentItem item, int result, int source) {
        // Walks resultListeners instead, passing item, result and source unchanged to each
        // non-null listener.
        ArrayList listeners = AppActivity.resultListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            ResultListener listener = (ResultListener) listeners.get(i);
            i++;
            if (listener != null) {
                listener.onResult(item, result, source);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window no longer pads for the system bars, so the layout draws behind them and the
        // insets listener set on root below receives the bar insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_activity_main);
        View root = findViewById(R.id.ArteBibliaEdgeToEdge);
        View statusBar = findViewById(R.id.statusBarBackground);
        View navBar = findViewById(R.id.navigationBarBackground);
        Window window = getWindow();
        PlaybackPreferences preferences = new PlaybackPreferences(root);
        int sdkVersion = Build.VERSION.SDK_INT;
        WindowBarsController controller;
        // The bar controller is picked by API level: 35 and up, and older.
        if (sdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new WindowBarsController30(window, preferences);
        } else {
            controller = new WindowInsetsControllerBase(window, preferences);
        }
        controller.applyStatusBars();
        controller.applyNavigationBars();
        // From API 29 the system may add a contrast scrim behind the navigation bar; this turns it
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        BarBackgroundInsetsListener listener = new BarBackgroundInsetsListener(statusBar, navBar, 0);
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
        View fragmentContainer = findViewById(R.id.fragment_container);
        // The banner gets the fragment container view as well as its own container id;
        // adController is pointed at the same instance.
        this.adManager = new AdaptiveBanner(this, R.id.adContainer, fragmentContainer);
        this.adController = this.adManager;
        adManager.attachBanner();
        // playerBound is static, so a recreated activity that finds the service still bound
        // neither starts nor binds it again. startService comes first so the service also runs as
        // started; the bindService result becomes the flag, so a failed bind leaves it false and
        // the next onCreate tries again.
        if(this.serviceIntent == null && !AppActivity.playerBound ) {
            Context appContext = getApplicationContext();
            this.serviceIntent = new Intent(appContext, MediaPlayerService.class);
            startService(this.serviceIntent);
            AppActivity.playerBound = bindService(this.serviceIntent, mediaServiceConnection, Context.BIND_AUTO_CREATE);
        }

        // Same pattern for the download service, tracked by downloadBound.
        if(this.downloadServiceIntent == null && !AppActivity.downloadBound ) {
            Context appContext = getApplicationContext();
            this.downloadServiceIntent = new Intent(appContext, DownloadService.class);
            startService(this.downloadServiceIntent);
            AppActivity.downloadBound = bindService(this.downloadServiceIntent, downloadServiceConnection, Context.BIND_AUTO_CREATE);
        }

        // Created here, before onStart registers it and onDestroy unregisters it; being a static
        // field, it is replaced on every onCreate.
        AppActivity.playbackReceiver = new MediaBroadcastReceiver(this);

        drawerLayout = findViewById(R.id.menu_capa);
        backButton = findViewById(R.id.boton_regresar);
        searchButton = findViewById(R.id.boton_buscador);
        indicatorView = findViewById(R.id.boton_indicador);
        ListView listView = findViewById(R.id.contenido_habl);
        this.resources = getResources();
        this.appContext = getApplicationContext();
        this.lettersTypeface = Typeface.createFromAsset(this.appContext.getAssets(), "letrascristiana.ttf");

        miniPlayerView = findViewById(R.id.ejecutar_el_reproductor);
        playPauseIcon = findViewById(R.id.play_pause);
        playPauseWrapper = findViewById(R.id.play_pause_wrapper);
        playPauseWrapper.setOnClickListener(this.playPauseClickListener);

        titleView = findViewById(R.id.title);
        artistView = findViewById(R.id.artist);
        albumArtView = findViewById(R.id.album_art_nowplayingcard);

        miniPlayerView.setOnClickListener(this.miniPlayerClickListener);


        indicatorDrawable = new DrawerArrowDrawable(this);
        int indicatorColor = this.appContext.getColor(R.color.iconPrimaryColor);
        indicatorDrawable.setColor(indicatorColor);
        indicatorDrawable.invalidateSelf();


        Drawable searchIcon = this.appContext.getDrawable(R.drawable.ic_search);
        int iconColor = this.appContext.getColor(R.color.iconPrimaryColor);
        searchIcon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY));
        searchButton.setImageDrawable(searchIcon);

        Drawable backIcon = this.appContext.getDrawable(R.drawable.ic_go_back);
        int backIconColor = this.appContext.getColor(R.color.iconPrimaryColor);
        backIcon.setColorFilter(new PorterDuffColorFilter(backIconColor, PorterDuff.Mode.MULTIPLY));
        backButton.setImageDrawable(backIcon);

        indicatorView.setImageDrawable(indicatorDrawable);

        this.sectionTitle = findViewById(R.id.titulos_nombres_hablada);
        this.sectionTitle.setTypeface(this.lettersTypeface);
        this.sectionTitle.setText(R.string.cristiana_txt_home_page);
        // Locked closed, so swipe gestures cannot open the drawer; opening it from code still
        // works.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        listView.setItemChecked(0, true);
        this.hiddenMenuTitles = getResources().getStringArray(R.array.cristiana_txt_menu_escondido);
        this.hiddenMenuIcons = getResources().obtainTypedArray(R.array.cristiana_txt_menu_icono_escondidos);
        this.menuItems = new ArrayList();
        // Only the first entry of the hidden menu arrays becomes a menu item; its icon id is read
        // before the TypedArray is recycled, since a recycled array must not be read again.
        String homeTitle = this.hiddenMenuTitles[0];
        int homeIcon = this.hiddenMenuIcons.getResourceId(0, -1);
        MenuEntry homeEntry = new MenuEntry();
        homeEntry.title = homeTitle;
        homeEntry.iconRes = homeIcon;
        this.menuItems.add(homeEntry);
        this.hiddenMenuIcons.recycle();


        this.drawerLayout.setDrawerListener(new HomeDrawerListener(this));
        this.indicatorView.setOnClickListener(new MainActivityClickListener(this, 2));
        listView.setOnItemClickListener(new ListItemClickListener(1, this));
        this.menuAdapter = new MenuAdapter(this, this.menuItems);
        listView.setAdapter(this.menuAdapter);
        this.menuAdapter.notifyDataSetChanged();

        FragmentManager fm = getSupportFragmentManager();
        BackStackWatcher backStackListener = new BackStackWatcher(this);
        fm.addOnBackStackChangedListener(backStackListener);

        if (!initialized) {
            startMode = 1;
        }
        // On recreation the fragment manager restores its own fragments and back stack, so home is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }

        // Registered with the activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 5));
    }

    @Override
    public final void onDestroy() {
        stopPlaybackService();

        if(adManager != null){
            this.adManager.destroy();
            this.adManager = null;
        }
        // Unbind con manejo de errores
        if (AppActivity.playerBound &&  mediaServiceConnection != null) {
            try {
                unbindService(mediaServiceConnection);
                AppActivity.playerBound = false;
            } catch (IllegalArgumentException e) {
                Log.e("MainActivity", "Service already unbound: " + e.getMessage());
                AppActivity.playerBound = false;
            }
        }
        if (AppActivity.downloadBound &&  downloadServiceConnection != null) {
            try {
                // The stop broadcast is sent before the download service is unbound.
                Intent broadIntent = new Intent("com.EvneLia.AudioCristiana.StopDownload");
                Log.e("ThreadPoolExecutor", "Broadcast_STOP_DOWNLOADING");
                appContext.sendBroadcast(broadIntent);
                unbindService(downloadServiceConnection);
                AppActivity.downloadBound = false;
            } catch (IllegalArgumentException e) {
                Log.e("MainActivity", "Download service already unbound: " + e.getMessage());
                AppActivity.downloadBound = false;
            }
        }
        try {
            // unregisterReceiver throws if the receiver was never registered, for instance when
            // onStart never ran; the catch lets the rest of the teardown continue.
            if (AppActivity.playbackReceiver != null) {
                unregisterReceiver(AppActivity.playbackReceiver);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error al desregistrar mPlaybackStatus: " + e.getMessage());
        }

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MediaPlayerService.NOTIFICATION_ID);
        // The whole cache directory is deleted once its size passes the limit; below the limit
        // nothing is removed.
        File cacheDir = getCacheDir();
        if (FileUtils.directorySize(cacheDir) > 52428800L) { // 50 MB
            FileUtils.deleteRecursively(cacheDir);
        }

        // super.onDestroy runs last, after all the teardown that uses this activity as a context.
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The receiver listens for these six actions; it is registered on the first start only.
        if (receiverRegistered) {
            return;
        }
        // The flag is set before registering, so a later onStart of the same instance returns
        // early even if registration threw.
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.EvneLia.AudioCristiana.UPDATE_SONG_STATUS");
        filter.addAction("com.EvneLia.AudioCristiana.META_CHANGED");
        filter.addAction("com.EvneLia.AudioCristiana.REFRESH");
        filter.addAction("com.EvneLia.AudioCristiana.STOP_PROGRESS");
        filter.addAction("com.EvneLia.AudioCristiana.trackerror");
        filter.addAction("com.EvneLia.AudioCristiana.ACTION_DOWNLOAD_BROAD_CAST");
        // RECEIVER_NOT_EXPORTED keeps other apps from sending these actions to the receiver.
        ReceiverRegistrar.register(this, AppActivity.playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }




    @Override
    public final void onResume() {
        super.onResume();
        // The saved queue or playback state may have changed while the activity was in the
        // background, so the bar is rebuilt on every resume.
        updateMiniPlayer();
        if (this.adManager != null) {
            this.adManager.maybeScheduleRefresh();
        }
    }

    // Player broadcasts (MediaBroadcastReceiver)
    public final void onMetaChanged() {
        // A track change rebuilds the bar and then notifies listeners through onReload, which
        // rebuilds it again before each listener.
        updateMiniPlayer();
        onReload();
    }

    public final void refresh() {
        updateMiniPlayer();
        onStatusUpdate();
    }

    public final void stopProgress() {
        // Sets the play icon directly, without consulting the service, then notifies listeners
        // through onPlaybackEvent.
        showPlayIcon();
        onPlaybackEvent();
    }

    public final void onDownloadBroadcast(ContentItem item, int position, int selectedIndex) {
        // Download results reach the result listeners as onResult(item, position, selectedIndex).
        onResult(item, position, selectedIndex);
    }

    public final void refreshPlayerState() {
        updateMiniPlayer();
    }

    // Toolbar of the screens in the fragment container
    public final void onFragmentPaused() {
    }

    public final void resetToolbar() {
        // Home toolbar state: back hidden, search shown; prepareToolbar is the inverse. INVISIBLE
        // keeps each button's layout space, unlike GONE.
        backButton.setVisibility(View.INVISIBLE);
        searchButton.setVisibility(View.VISIBLE);
    }

    public final void setToolbarTitle(String title) {
        sectionTitle.setText(title);
    }

    public final void prepareToolbar() {
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.INVISIBLE);
    }

    public final void hideSearchButton() {
        searchButton.setVisibility(View.INVISIBLE);
    }

    public final void hideBackButton() {
        backButton.setVisibility(View.INVISIBLE);
    }

    public final void prepareNavigation() {
    }

    public final void prepareLayout() {
    }

    public final void refreshMenu() {
    }

    public final Typeface getAppTypeface() {
        return lettersTypeface;
    }

    /**
     * System back: closes the open drawer, else pops the top screen, else leaves (home is the
     * last entry on the back stack).
     */
    public final void onBack() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
