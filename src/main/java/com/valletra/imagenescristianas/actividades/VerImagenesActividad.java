/*
 * Shows a swipeable full-screen gallery of images passed in by intent as parallel arrays of URLs,
 * category names, ids and view/download counts, all indexed by page position. View and download
 * stats go through a single-thread executor and are counted at most once per id. Saving and
 * sharing run on a two-thread pool behind one shared progress dialog. Favorites live in a SQLite
 * table keyed by image URL, and the first menu item's star shows whether the current URL is saved.
 * The accelerometer is listened to only between onResume and onPause, and accepted shakes advance
 * the pager on alternate shakes.
 */
package com.valletra.imagenescristianas.actividades;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewpager.widget.ViewPager;

import biblia.cristiana.audio.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionClickListener;
import unnamed.AdaptiveBanner;
import unnamed.AdController;
import unnamed.ImagesApiUrls;
import unnamed.FavoriteItem;
import unnamed.FavoritesDbHelper;
import unnamed.HostActivity;
import unnamed.ImagePagerAdapter;
import unnamed.ImageSaveTask;
import unnamed.InsetsPaddingListener;
import unnamed.PageSelectionListener;
import unnamed.PlaybackPreferences;
import unnamed.StatRequestTask;
import unnamed.WindowBarsController;
import unnamed.WindowInsetsControllerBase;

public class VerImagenesActividad extends HostActivity implements SensorEventListener {

    /**
     * Required: a missing or empty array finishes the activity in onCreate, and its length fixes
     * lastset and the valid page range.
     */
    public String imageURLArray[];
    /**
     * Read at the current page in toggleFavorite and stored as the favorite's category name.
     */
    public String ImgCatNameArray[];
    // Parallel array to imageURLArray containing the DB item IDs used by the
    // stats endpoints to identify the image.
    public String imageIDArray[];
    // Counters parallel to imageURLArray, shown as "views | downloads" in the stats card.
    public int imageViewsArray[];
    public int imageDownloadsArray[];
    /**
     * Re-read from the pager before each share, save, favorite toggle and shake, so it tracks the
     * page the action applies to.
     */
    public int positionId;
    /**
     * Flips on each accepted shake: false means the next shake advances a page, and true means it
     * leaves the page as is.
     */
    public boolean flipped = false;
    /**
     * Index of the last image, imageURLArray.length - 1.
     */
    public int lastset;
    public ViewPager viewPager;

    public SensorManager sensorManager;
    /**
     * Time in ms of the last accepted shake; it is set in onCreate, so shakes in the first 200 ms
     * are ignored.
     */
    public long lastUpdate;
    /**
     * Null until onCreateOptionsMenu runs; item 0 carries the favorite star icon.
     */
    public Menu menuobj;
    public String currentImg;
    /**
     * Created lazily by showProgress and reused for every share and download.
     */
    public ProgressDialog mProgressDialog;

    // Bottom action bar (share + heart)
    public View btnShare;
    public View btnFavorite;

    // Stats card (views | downloads)
    public View statsCard;
    public TextView detailViews;
    public TextView detailDownloads;

    // Single-thread executor used to fire "view" and "download" stat
    // requests off the UI thread. Null-safe — every call site checks this field.
    public ExecutorService statRequestExecutor;
    // Executor for off-main-thread image saving.
    public ExecutorService imageSaveExecutor;

    // Per-activity dedup — each image ID is counted at most once as viewed
    // and at most once as downloaded.
    public final HashSet<String> viewedIds = new HashSet<>();
    public final HashSet<String> downloadedIds = new HashSet<>();

    public FavoritesDbHelper favoritesDbHelper;
    public AdController adController;

    // ------------------------------------------------------------------
    // Ad banner
    // ------------------------------------------------------------------
    public AdaptiveBanner adManager;

    @Override
    public final void onDestroy() {
        final AdaptiveBanner adBannerHelper = adManager;
        if (adBannerHelper != null) {
            adBannerHelper.destroy();
            adManager = null;
        }
        if (sensorManager != null) sensorManager.unregisterListener(this);
        if (statRequestExecutor != null) {
            // shutdownNow drops queued stat requests and saves and interrupts running ones;
            // nulling the executors then makes saveImage, registerView and registerDownload refuse
            // new work.
            statRequestExecutor.shutdownNow();
            statRequestExecutor = null;
        }
        if (imageSaveExecutor != null) {
            imageSaveExecutor.shutdownNow();
            imageSaveExecutor = null;
        }
        // A dialog that is still showing is dismissed before the activity's window goes away.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (adController != null) {
            adController.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int acc) {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final AdaptiveBanner adBannerHelper = adManager;
        if (adBannerHelper != null) {
            adBannerHelper.scheduleLayout();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_wall_actividad_presentacion_image);

        View parent = findViewById(R.id.ArteBibliaEdgeToEdge);
        Window window = getWindow();
        PlaybackPreferences arteBibliaWindowInsetsNormalizer = new PlaybackPreferences(parent);
        WindowBarsController controller = new WindowInsetsControllerBase(window, arteBibliaWindowInsetsNormalizer);
        controller.showSystemBars();
        controller.hideSystemBars();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(1);
        ViewCompat.setOnApplyWindowInsetsListener(parent, insetsListener);

        // Attach the AdaptiveBanner adManager.
        adManager = new AdaptiveBanner(
            this,
            R.id.adContainer,
            findViewById(R.id.imageContent)
        );
        adManager.attachBanner();

        // Wire the stats card.
        statsCard         = findViewById(R.id.detail_stats_card);
        detailViews       = findViewById(R.id.detail_views);
        detailDownloads   = findViewById(R.id.detail_downloads);
        // A single thread, so stat requests are sent one at a time in submission order.
        statRequestExecutor = Executors.newSingleThreadExecutor();
        // Two threads let a share and a download run at the same time.
        imageSaveExecutor = Executors.newFixedThreadPool(2);

        Log.d("Hola RTL", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Init favorites database
        favoritesDbHelper = new FavoritesDbHelper(VerImagenesActividad.this);

        adController = AdController.DEFAULT;
        adController.load(getApplicationContext());

        btnShare = findViewById(R.id.button_share);
        btnFavorite = findViewById(R.id.button_favorite);

        if (btnShare != null) {
            btnShare.setOnClickListener(new ActionClickListener(this, 0));
        }

        if (btnFavorite != null) {
            btnFavorite.setOnClickListener(new ActionClickListener(this, 1));
        }

        Intent intent = getIntent();
        positionId = intent.getIntExtra("POSITION_ID", 0);
        imageURLArray = intent.getStringArrayExtra("IMAGE_ARRAY");
        ImgCatNameArray = intent.getStringArrayExtra("IMAGE_CATNAME");
        // Accepts both the IMAGE_ID_ARRAY key and the ITEMID key;
        // IMAGE_ID_ARRAY wins when present.
        imageIDArray = intent.getStringArrayExtra("IMAGE_ID_ARRAY");
        if (imageIDArray == null) {
            imageIDArray = intent.getStringArrayExtra("ITEMID");
        }
        // Counter arrays are optional; when absent the stats card is hidden.
        imageViewsArray = intent.getIntArrayExtra("IMAGE_VIEWS_ARRAY");
        imageDownloadsArray = intent.getIntArrayExtra("IMAGE_DOWNLOADS_ARRAY");

        // Every later step indexes imageURLArray, so without images the activity closes before the
        // pager is set up.
        if (imageURLArray == null || imageURLArray.length == 0) {
            finish();
            return;
        }

        // Clamps the requested start page: POSITION_ID 7 with 5 images gives 4, and -1 gives 0.
        positionId = Math.max(0, Math.min(positionId, imageURLArray.length - 1));
        lastset = imageURLArray.length - 1;
        viewPager = findViewById(R.id.image_slider);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(positionId);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        lastUpdate = System.currentTimeMillis();

        PageSelectionListener pageListener = new PageSelectionListener(this, 1);
        // Adding after setCurrentItem means the initial page fires no selection event.
        viewPager.addOnPageChangeListener(pageListener);

        // Count a view for the opened image and show its stats.
        registerView(positionId);
        updateStats(positionId);
    }

    @SuppressLint("ResourceType")
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.crisbib_wall_menu_images, menu);
        menuobj = menu;
        final int currentset = viewPager.getCurrentItem();
        String currentUrl = imageURLArray[currentset];
        final ArrayList<FavoriteItem> currentFav = favoritesDbHelper.findByUrl(currentUrl);
        // The star is outlined when no row has this URL and filled when the first row matches it;
        // any other first row keeps the icon from the menu resource.
        if (currentFav.size() == 0) {
            menuobj.getItem(0).setIcon(getApplicationContext().getDrawable(R.drawable.crisaudio_img_ic_star_outline));
        } else if (currentFav.get(0).url.equals(currentUrl)) {
            menuobj.getItem(0).setIcon(getApplicationContext().getDrawable(R.drawable.crisaudio_img_ic_star_white));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Routing Up through the dispatcher runs any registered back callbacks instead of
        // finishing directly.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.menu_fav) {
            toggleFavorite();
            return true;
        }

        if (item.getItemId() == R.id.menu_share) {
            // Share saves a JPEG at quality 70 with the Compartir_ prefix and shareOrDownload
            // true, behind a please-wait dialog.
            positionId = viewPager.getCurrentItem();
            String tmpUrl = ImagesApiUrls.sanitizeUrl(imageURLArray[positionId]);
            showProgress(getResources().getString(R.string.cristiana_txt_please_wait));
            saveImage(tmpUrl, "Compartir_", Bitmap.CompressFormat.JPEG, 70, positionId, true);
            return true;
        }

        if (item.getItemId() == R.id.menu_save) {
            positionId = viewPager.getCurrentItem();
            // The extension test is case-sensitive, so an image ending in .PNG is saved as JPEG;
            // both formats are written at quality 100.
            if (imageURLArray[positionId].endsWith(".png")) {
                downloadImage(positionId, true);
            } else {
                downloadImage(positionId, false);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void saveImage(String tmpUrl, String fileName, Bitmap.CompressFormat format, int quality, int pos, boolean shareOrDownload) {
        // A task starts only with a live executor and a non-blank URL. Otherwise the dialog the
        // caller just showed is dismissed and a network error toast appears, for example after
        // onDestroy has nulled the executor.
        if (imageSaveExecutor == null || tmpUrl == null || tmpUrl.trim().isEmpty()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            showNetworkError();
            return;
        }
        // The task receives the activity, URL, file prefix, format, quality, share flag and page
        // index.
        imageSaveExecutor.execute(new ImageSaveTask(this, tmpUrl, fileName, format, quality, shareOrDownload, pos));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A controller that has not finished loading is released on pause and the field cleared,
        // so onResume loads again (also when the controller has loaded).
        if (adController != null && !adController.isLoaded) {
            adController.release();
            adController = null;
        }
        // The accelerometer is listened to only while the activity is in the foreground; onResume
        // registers it again.
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    /**
     * Uses the Image_ prefix and shareOrDownload false, and passes through the same executor and
     * URL checks in saveImage as sharing does.
     */
    public final void downloadImage(int pos, boolean PNG) {
        String imageUrl = imageURLArray[pos];
        imageUrl = ImagesApiUrls.sanitizeUrl(imageUrl);
        showProgress(getResources().getString(R.string.cristiana_txt_downloading));
        saveImage(imageUrl, "Image_", PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, pos, false);
    }

    public final void showNetworkError() {
        if (isFinishing() || isDestroyed()) return;
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.cristiana_txt_network_error), Toast.LENGTH_SHORT);
        toast.show();
    }

    // Shows the shared progress dialog with the given message.
    public final void showProgress(String message) {
        if (isFinishing() || isDestroyed()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(VerImagenesActividad.this);
            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it with back or an outside tap while a
            // save runs.
            mProgressDialog.setCancelable(false);
        }
        // The one dialog is reused, so a second call while it is showing only replaces the
        // message.
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Gate for both the stats display and stat requests: the page needs a non-blank id and an
     * entry in both counter arrays. For example, when the intent carries ids but no
     * IMAGE_VIEWS_ARRAY, every page is invalid, the card stays hidden and no view or download is
     * sent.
     */
    public final boolean isValidIndex(int pos) {
        return imageIDArray != null && pos >= 0 && pos < imageIDArray.length
                && imageIDArray[pos] != null && !imageIDArray[pos].trim().isEmpty()
                && imageViewsArray != null && pos < imageViewsArray.length
                && imageDownloadsArray != null && pos < imageDownloadsArray.length;
    }

    public final void updateStats(int pos) {
        boolean valid = isValidIndex(pos);
        if (statsCard != null) {
            // GONE rather than INVISIBLE, so the card takes no space on pages without stats.
            statsCard.setVisibility(valid ? View.VISIBLE : View.GONE);
        }
        if (valid) {
            detailViews.setText(String.valueOf(imageViewsArray[pos]));
            detailDownloads.setText(String.valueOf(imageDownloadsArray[pos]));
        }
    }

    public final void registerView(int pos) {
        if (!isValidIndex(pos)) return;
        String contentId = imageIDArray[pos].trim();
        // HashSet.add returns false for an id already seen, so returning to a page never counts it
        // twice. The id is recorded before the URL and executor checks, so a request skipped there
        // is not retried for that id.
        if (!viewedIds.add(contentId)) return;
        String path = ImagesApiUrls.buildApiUrl("view", contentId);
        if (path == null || statRequestExecutor == null) return;
        // The true flag marks a view request; registerDownload passes false for the same task
        // type.
        statRequestExecutor.execute(new StatRequestTask(this, path, pos, true, 1));
    }

    public final void registerDownload(int pos) {
        if (!isValidIndex(pos)) return;
        String contentId = imageIDArray[pos].trim();
        // Same once-per-id rule as registerView, kept in a separate set so a viewed image can
        // still count one download.
        if (!downloadedIds.add(contentId)) return;
        String path = ImagesApiUrls.buildApiUrl("download", contentId);
        if (path == null || statRequestExecutor == null) return;
        statRequestExecutor.execute(new StatRequestTask(this, path, pos, false, 1));
    }

    public final void toggleFavorite() {
        positionId = viewPager.getCurrentItem();
        currentImg = imageURLArray[positionId];
        ArrayList<FavoriteItem> currentFav = favoritesDbHelper.findByUrl(currentImg);
        // No row for this URL: insert one with the category name and URL, then show the filled
        // star.
        if (currentFav.isEmpty()) {
            String albumName = ImgCatNameArray[positionId];
            currentImg = imageURLArray[positionId];
            // The writable database is opened and closed on each toggle.
            SQLiteDatabase myDatabase = favoritesDbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("imagecatname", albumName);
            contentValues.put("imageurl", currentImg);
            myDatabase.insert("tbl_favorite", null, contentValues);
            myDatabase.close();
            Toast.makeText(getApplicationContext(), "agregado a favoritos", Toast.LENGTH_SHORT).show();
            menuobj.getItem(0).setIcon(getApplicationContext().getDrawable(R.drawable.crisaudio_img_ic_star_white));
        } else if (currentFav.get(0).url.equals(currentImg)) {
            currentImg = imageURLArray[positionId];
            SQLiteDatabase myDatabase = favoritesDbHelper.getWritableDatabase();
            String[] whereArgs = new String[]{currentImg};
            myDatabase.delete("tbl_favorite", "imageurl = ?", whereArgs);
            myDatabase.close();
            Toast.makeText(getApplicationContext(), "eliminado de favoritos", Toast.LENGTH_SHORT).show();
            menuobj.getItem(0).setIcon(getApplicationContext().getDrawable(R.drawable.crisaudio_img_ic_star_outline));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final AdaptiveBanner adBannerHelper = adManager;
        if (adBannerHelper != null) {
            adBannerHelper.maybeScheduleRefresh();
        }
        // Null here means onPause released an unfinished load, so a fresh load starts; a loaded
        // controller is loaded again, and one still loading is left alone.
        if (adController == null) {
            adController = AdController.DEFAULT;
            adController.load(getApplicationContext());
        } else if (adController.isLoaded) {
            adController.load(getApplicationContext());
        }
        // Registers only when the device has an accelerometer, pairing with the unregister in
        // onPause.
        if (sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent ev) {

        if (ev.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = ev.values[0];
            float y = ev.values[1];
            float z = ev.values[2];

            long curTime = System.currentTimeMillis();

            // The squared magnitude in units of g². About 1 at rest; the threshold of 2 means a
            // magnitude of at least √2 g, about 1.41 g.
            float accelerationSquared = (x * x + y * y + z * z)
                    / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);

            // Shake detected: at most one page change every 200ms.
            if (accelerationSquared >= 2 && curTime - lastUpdate >= 200) {
                // For example, readings of (12, 8, 9.81) give (144 + 64 + 96.2) / 96.2 ≈ 3.16,
                // which passes, while the device at rest with (0, 0, 9.81) gives 1.
                lastUpdate = curTime;

                // Every second accepted shake lands here and re-selects the current page, so pages
                // advance only on alternate shakes.
                if (flipped) {
                    positionId = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(positionId);
                    flipped = false;

                } else {
                    positionId = (viewPager.getCurrentItem() + 1);


                    if (positionId == lastset)
                        positionId = lastset;
                    // On the last page the target is lastset + 1, which ViewPager clamps to the
                    // last page, so the view stays on the final image.
                    viewPager.setCurrentItem(positionId);
                    flipped = true;


                }

            }

        }


    }


}
