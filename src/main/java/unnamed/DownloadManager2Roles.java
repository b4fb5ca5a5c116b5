/*
 * Holds several unrelated roles behind four constructors, each giving the three Object fields and
 * the ready flag a different meaning. The roles are: a wrapper around an output that caches one
 * at2 per id for type 3, a spatializer listener registration, an event poster built on two
 * loopers, a config holder, and a Firebase auto-init check. Use only the methods that match the
 * constructor chosen, because each method casts the fields to its own types and would throw on the
 * others.
 */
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

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

/**
 * The roles of the merged DownloadIndex other than the downloads index: ExoPlayer extractor
 * output, Spatializer watcher, playback event dispatcher, SQLite driver config and Firebase
 * auto-init flag: library internals that the app does not use, kept out of the build by pom.xml.
 */
final class DownloadManager2Roles implements po0 {
    /**
     * Depending on the constructor: the wrapped output, a Spatializer, an application context, or
     * a context.
     */
    public final Object database;
    /**
     * Depending on the constructor: a factory, a Handler, a qg, a name string, or the cached
     * auto-init Boolean.
     */
    public Object executor;
    /**
     * Depending on the constructor: a SparseArray of at2, a kp2 listener, a uu2 queue, or an ep
     * callback; isAutoInitEnabled reads it as FirebaseMessaging.
     */
    public final Object cache;
    public boolean ready;

    @Override
    public void b() {
        // Calls the wrapped output first. Then, only if k was earlier called with a type other
        // than 3 or 5, it sets i to true on every cached at2.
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
        // Any type other than 3 or 5 sets ready, which b() checks later.
        if (type != 3 && type != 5) {
            this.ready = true;
        }
        // Only type 3 is wrapped; every other type goes straight to the output.
        if (type != 3) {
            return extractorOutput.k(id, type);
        }
        // Example: the first call for id 7 with type 3 creates and stores an at2 around the
        // output's k(7, 3); later calls for id 7 return that same object.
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

    /**
     * Output-wrapping form; cache starts as an empty SparseArray.
     */
    public DownloadManager2Roles(po0 output, xs2 factory) {
        this.database = output;
        this.executor = factory;
        this.cache = new SparseArray<at2>();
    }

    /**
     * A null context, no audio manager, or bool set to true leaves all fields null and ready
     * false. ready reflects the immersive level at construction only.
     */
    public DownloadManager2Roles(Context context, Runnable runnable, Boolean bool) {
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

    // Reads the stored flag once, then falls back to the app's data collection default
    public boolean isAutoInitEnabled() {
        // Java monitors are reentrant, so taking this lock twice does not block.
        synchronized (this) {
            synchronized (this) {
                if (!this.ready) {
                    // A null result is cached too. With ready set, later calls skip the preference
                    // lookup and go straight to the app-wide default.
                    Boolean bool = readAutoInitFlag();
                    this.executor = bool;
                    if (bool == null) {
                        // With no stored flag, li0(26) is passed to the object held in database
                        // before ready is set.
                        li0 handler = new li0(26);
                        ((rl0) (qs2) this.database).a(handler);
                    }
                    this.ready = true;
                }
            }
            // Example: a stored auto_init of false returns false on every call and never reaches
            // the app default.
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
        // The preferences file is com.google.firebase.messaging, opened in private mode (0).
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
        // cache must be the uu2 set by the looper constructor; otherwise this cast throws.
        uu2 queue = (uu2) cache;
        queue.d(new b4(6, this));
        ready = false;
    }

    /**
     * Looper form: database keeps the application context, not the context passed in.
     */
    public DownloadManager2Roles(Context context, Looper eventLooper, Looper callbackLooper, in0 listener) {
        database = context.getApplicationContext();
        // Events are posted on eventLooper, and the listener is called back through
        // callbackLooper.
        cache = new uu2(new Handler(eventLooper, null));
        // qg receives this object, a queue on callbackLooper and the listener.
        executor = new qg(this, new uu2(new Handler(callbackLooper, null)), listener);
    }

    public DownloadManager2Roles(Context context, String name, ep callback, boolean ready) {
        // context and callback must be non-null (getClass throws NullPointerException). name is
        // not checked.
        context.getClass();
        callback.getClass();
        // Config form: context, name, callback and the flag are stored unchanged.
        this.database = context;
        this.executor = name;
        this.cache = callback;
        this.ready = ready;
    }

}
