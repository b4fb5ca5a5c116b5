package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase;
import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase_Impl;
import com.EvneLia.AudioCristiana.service.MediaPlayerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each constructor gives database, executor, cache and ready a different role, and each method
 * casts them to what its own constructor stored, so a method only works on an instance built by
 * the matching constructor.
 */
public final class DownloadManager2 implements po0 {
    public static volatile DownloadManager2 instance;
    public final Object database;
    public Object executor;
    public final Object cache;
    public boolean ready;

    /**
     * Double-checked locking: instance is volatile so a fully built object is seen without the
     * lock. The application context is kept so no shorter-lived context is held.
     */
    public static DownloadManager2 getInstance(Context context) {
        DownloadManager2 result = instance;
        if (result == null) {
            synchronized (DownloadManager2.class) {
                // Re-read under the lock because another thread may have created the instance
                // after the first check.
                result = instance;
                if (result == null) {
                    result = new DownloadManager2(context.getApplicationContext());
                    instance = result;
                }
            }
        }
        return result;
    }

    public DownloadManager2(Context context) {
        executor = Executors.newSingleThreadExecutor();
        cache = new LinkedHashMap<>();

        // The same double-checked pattern keeps a single database on the file
        // "downloaded_audio.db", shared by every manager.
        LocalDownloadDatabase instance = LocalDownloadDatabase.instance;
        if (instance == null) {
            synchronized (LocalDownloadDatabase.class) {
                instance = LocalDownloadDatabase.instance;
                if (instance == null) {
                    instance = LocalDownloadDatabase
                            .instance =
                            (LocalDownloadDatabase) sq3.h(context.getApplicationContext(), LocalDownloadDatabase.class,
                                    "downloaded_audio.db")
                                    .b();
                }
            }
        }
        database = instance.downloadDao();
    }

    // Fills the in-memory index from the database only once
    public void loadAll() {
        // Locking on cache keeps two callers from loading at once. ready is set only after every
        // row is added, so a query that throws leaves ready false and the next call retries.
        synchronized (cache) {
            if (!ready) {
                List<DownloadedChapterRow> entries = (List<DownloadedChapterRow>) il2.u((LocalDownloadDatabase_Impl)
                        ((DownloadDaoImpl) database).db, true, false, new DbQueryFunction(1));

                for (DownloadedChapterRow row : entries) {
                    DownloadedAudio entity = toEntity(row);
                    ((LinkedHashMap) cache).put(entity.itemId, entity);
                }
                ready = true;
                return;
            }
        }
    }

    public static DownloadedAudio toEntity(DownloadedChapterRow row) {
        DownloadedAudio entity = new DownloadedAudio();
        entity.itemId = row.itemId;
        entity.itemName = row.itemName;
        entity.itemDescription = row.itemDescription;
        entity.downloadName = row.downloadName;
        entity.itemFile = row.itemFile;
        entity.itemImage = row.itemImage;
        entity.duration = row.duration;
        entity.lyricsFile = row.lyricsFile;
        entity.categoryId = row.categoryId;
        entity.categoryName = row.categoryName;
        entity.categoryImage = row.categoryImage;
        return entity;
    }

    public static DownloadedChapterRow toDownload(DownloadedAudio entity) {
        DownloadedChapterRow row = new DownloadedChapterRow();
        row.itemId = entity.itemId;
        row.itemName = entity.itemName;
        row.itemDescription = entity.itemDescription;
        row.downloadName = entity.downloadName;
        row.itemFile = entity.itemFile;
        row.itemImage = entity.itemImage;
        row.duration = entity.duration;
        row.lyricsFile = entity.lyricsFile;
        row.categoryId = entity.categoryId;
        row.categoryName = entity.categoryName;
        row.categoryImage = entity.categoryImage;
        return row;
    }

    @Override
    public void b() {
        SparseArray<at2> sampleWriters = (SparseArray<at2>) cache;
        po0 extractorOutputter = (po0) database;
        extractorOutputter.b();

        if (ready) {
            for (int i = 0; i < sampleWriters.size(); i++) {
                at2 sampleWriter = sampleWriters.valueAt(i);
                sampleWriter.i = true;
            }
        }
    }

    @Override
    public yy2 k(int id, int type) {
        SparseArray sparseArray = (SparseArray) this.cache;
        po0 extractorOutput = (po0) this.database;
        if (type != 3 && type != 5) {
            this.ready = true;
        }
        if (type != 3) {
            return extractorOutput.k(id, type);
        }
        at2 sampleWriter = (at2) sparseArray.get(id);
        if (sampleWriter != null) {
            return sampleWriter;
        }
        at2 created = new at2(
                extractorOutput.k(id, type),
                (xs2) this.executor
        );
        sparseArray.put(id, created);
        return created;
    }

    @Override
    public void o(mj2 map) {
        ((po0) this.database).o(map);
    }

    public DownloadManager2(po0 output, xs2 factory) {
        this.database = output;
        this.executor = factory;
        this.cache = new SparseArray<at2>();
    }

    /**
     * A null context, no audio manager, or bool set to true leaves all fields null and ready
     * false. ready reflects the immersive level at construction only.
     */
    public DownloadManager2(Context context, Runnable runnable, Boolean bool) {
        AudioManager audioManager;
        if (context == null) {
            audioManager = null;
        } else {
            audioManager = kw3.x(context);
        }
        if (audioManager != null) {
            if (bool == null || bool.booleanValue() == false) {
                Spatializer spatializer = audioManager.getSpatializer();
                this.database = spatializer;
                this.ready = spatializer.getImmersiveAudioLevel() != 0;
                // Throws NullPointerException on a thread without a Looper. Listener callbacks run
                // on this thread's handler.
                Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
                this.executor = handler;
                kp2 listener = new kp2(runnable);
                this.cache = listener;

                ki handlerExecutor;
                handlerExecutor = new ki(
                        0,
                        handler
                );
                spatializer.addOnSpatializerStateChangedListener(handlerExecutor, listener);
                return;
            }
        }
        this.database = null;
        this.ready = false;
        this.executor = null;
        this.cache = null;
    }

    /**
     * Returns at once when already loaded. Otherwise it blocks the caller until the executor task
     * finishes. The check and the submit are not under one lock, so two callers can both submit.
     */
    public void refresh() {
        synchronized (cache) {
            if (ready) {
                return;
            }
        }
        runOnExecutor(new m81(1, this));
    }

    // Reads the stored flag once, then falls back to the app's data collection default
    public boolean isAutoInitEnabled() {
        synchronized (this) {
            synchronized (this) {
                if (!this.ready) {
                    // A null result is cached too. With ready set, later calls skip the preference
                    // lookup and go straight to the app-wide default.
                    Boolean bool = readAutoInitFlag();
                    this.executor = bool;
                    if (bool == null) {
                        li0 handler = new li0(26);
                        ((rl0) (qs2) this.database).a(handler);
                    }
                    this.ready = true;
                }
            }
            Boolean enabled = (Boolean) this.executor;
            if (enabled != null) {
                return enabled.booleanValue();
            }
            fq0 app = ((FirebaseMessaging) this.cache).a;
            app.a();
            k50 config = (k50) app.g.get();
            // The default is read under the config object's own lock.
            synchronized (config) {
                return config.a;
            }
        }
    }

    /**
     * A stored "auto_init" preference wins over the manifest meta-data. Returns null when neither
     * is set or the package is not found. 128 is GET_META_DATA, without which metaData is not
     * filled.
     */
    public Boolean readAutoInitFlag() {
        fq0 app = ((FirebaseMessaging) this.cache).a;
        app.a();
        Context context = app.a;
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * No-op unless ready. Clearing ready after posting stops a second call from posting again.
     */
    public void release() {
        if (!ready) {
            return;
        }
        uu2 queue = (uu2) cache;
        queue.d(new b4(6, this));
        ready = false;
    }

    /**
     * Blocks until the callable finishes. Any failure, including interruption, is rethrown as
     * IllegalStateException with a fixed message.
     */
    public void runOnExecutor(Callable callable) {
        try {
            ((ExecutorService) executor).submit(callable).get();
        } catch (Exception exception) {
            throw new IllegalStateException("No se pudo acceder al indice local de descargas", exception);
        }
    }

    public DownloadManager2(MediaPlayerService service, Looper eventLooper, Looper callbackLooper, in0 listener) {
        database = service.getApplicationContext();
        // Events are posted on eventLooper, and the listener is called back through
        // callbackLooper.
        cache = new uu2(new Handler(eventLooper, null));
        executor = new qg(this, new uu2(new Handler(callbackLooper, null)), listener);
    }

    public DownloadManager2(Context context, String name, ep callback, boolean ready) {
        // context and callback must be non-null (getClass throws NullPointerException). name is
        // not checked.
        context.getClass();
        callback.getClass();
        this.database = context;
        this.executor = name;
        this.cache = callback;
        this.ready = ready;
    }

    /**
     * ready starts false and executor null, so the first isAutoInitEnabled call reads the flag.
     */
    public DownloadManager2(FirebaseMessaging messaging, qs2 subscriber) {
        this.cache = messaging;
        this.database = subscriber;
    }
}
