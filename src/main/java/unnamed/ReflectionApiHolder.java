package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of two values whose meaning depends on the constructor used.
 */
public class ReflectionApiHolder implements DelegateSource, CompletionListener, InsetsListener {
    /**
     * Each constructor decides what primary and secondary hold, and each method below casts them
     * to one fixed pair of types, so a method only works on an instance built for it.
     */
    public Object primary;
    public Object secondary;
    /**
     * The argument order is reversed: secondary comes first and primary second.
     */
    public ReflectionApiHolder(Object secondary, Object primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The boolean is accepted but does not affect the stored values.
     */
    public ReflectionApiHolder(Object primary, Object secondary, boolean dummy) {
        initFields(primary, secondary, dummy);
    }

    public ReflectionApiHolder(int type) {
        initByType(type);
    }

    public static ReflectionApiHolder create(Device device) {
        return new ReflectionApiHolder(device, ValueConverter.convert(device.getValue()));
    }

    @Override
    public Delegate getDelegate() {
        return (Delegate) primary;
    }

    /**
     * Once loading the class fails with ClassNotFoundException, the flag in secondary stays set
     * and every later call returns null without trying again. Any other failure is rethrown and
     * leaves the flag clear, so the next call retries.
     */
    public ContainerExtractor createExtractor(Object... args) {
        Constructor cons = null;

        synchronized ((AtomicBoolean) secondary) {
            if (!((AtomicBoolean) secondary).get()) {
                try {
                    cons = ((ExtractorConstructorSource) primary).loadConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) secondary).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
            // The lock covers only the constructor lookup; the instance is created outside it, so
            // concurrent callers do not wait on each other's constructors.
            if (cons == null) return null;
        }

        try {
            return (ContainerExtractor) cons.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * The copy is made once, on the first call, and cached in secondary; later changes to the
     * primary map are not reflected in it.
     */
    public synchronized Map snapshot() {
        if (secondary == null) {
            secondary = Collections.unmodifiableMap(new HashMap<>((HashMap) primary));
        }

        return (Map) secondary;
    }

    /**
     * The wrapped callback is told first; the pending popup and the fade are cleaned up after it.
     */
    public void finishActionMode(SupportActionMode actionMode) {
        ActionModeCallbackWrapper callback = (ActionModeCallbackWrapper)this.primary;
        ((ActionMode.Callback) callback.wrappedCallback).onDestroyActionMode(callback.wrapActionMode(actionMode));
        CompatDelegate delegate = (CompatDelegate)secondary;

        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupRunnable);
        }

        if (delegate.actionModeView != null) {
            // A running fade is cancelled first so that two animators never drive the same alpha.
            ViewAnimator currentAnimator = delegate.fadeAnimator;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }

            final ViewAnimator fadeOut = ViewStateStore.animate(delegate.actionModeView);
            fadeOut.alpha(0.0F);
            // The fade is kept so that a later call can cancel it.
            delegate.fadeAnimator = fadeOut;
            fadeOut.setListener(new AnimationEndListener(2, this));
        }

        delegate.actionMode = null;
        View subDecor = delegate.subDecor;
        WeakHashMap viewStates = ViewStateStore.viewStates;
        subDecor.requestApplyInsets();
        delegate.onActionModeFinished();
    }

    /**
     * The Menu wrapper is cached per menu, so repeated prepares hand the callback the same wrapper
     * object.
     */
    public boolean prepareActionMode(SupportActionMode actionMode, Menu menu) {
        View subDecor = ((CompatDelegate)secondary).subDecor;
        WeakHashMap viewStates = ViewStateStore.viewStates;
        subDecor.requestApplyInsets();
        ActionModeCallbackWrapper callback = (ActionModeCallbackWrapper)this.primary;
        ActionMode.Callback wrappedCallback = (ActionMode.Callback) callback.wrappedCallback;
        WrappedActionMode wrappedMode = callback.wrapActionMode(actionMode);
        MenuCache map = (MenuCache)callback.menuCache;
        Menu cachedMenu = (Menu) map.get(menu);
        Menu wrappedMenu = cachedMenu;
        if (cachedMenu == null) {
            wrappedMenu = new MenuWrapper((Context)callback.context, (InternalMenu) menu);
            map.put(menu, wrappedMenu);
        }
        return wrappedCallback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    public void onDestroy() {
        ((SavedStateStore)this.primary).attach();
    }

    /**
     * Restoring is allowed only once and only before the owner reaches STARTED; otherwise it
     * throws. A missing key still marks the store restored, with no state.
     */
    public void restoreState(final Bundle savedState) {
        final SavedStateStore store = (SavedStateStore)this.primary;
        final StateOwner owner = store.owner;
        if (!store.attached) {
            store.attach();
        }
        if (owner.getLifecycle().currentState.compareTo(LifecycleStage.STARTED) < 0) {
            boolean restored = store.restored;
            Bundle restoredState = null;
            if (!restored) {
                if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    restoredState = ResultCallback2.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
                }

                store.restoredState = restoredState;
                store.restored = true;
            } else {
                Errors.throwIllegalState("SavedStateRegistry was already restored.");
            }
        } else {
            ErrorMessages.throwForValue(owner.getLifecycle().currentState, "performRestore cannot be called when owner is ");
        }
    }

    /**
     * Restored state that was never consumed is carried over first, so a provider that uses the
     * same key overwrites it. An empty result writes nothing into outBundle.
     */
    public void saveState(Bundle outBundle) {
        final SavedStateStore store = (SavedStateStore)this.primary;
        final Bundle state = Bundles.bundleOf(Arrays.copyOf(new KeyValue[0], 0));
        final Bundle restoredState = store.restoredState;
        if (restoredState != null) {
            state.putAll(restoredState);
        }

        // The lock is held while iterating, so providers cannot be added or removed mid-save.
        synchronized (store.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) store.providers.entrySet()) {
                state.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
            }
        }

        if (!state.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    @Override
    public vd3 applyInsets(final View view, vd3 windowInsets) {
        final InsetsApplier applier = (InsetsApplier)this.primary;
        PaddingValues initialPadding = (PaddingValues)this.secondary;

        // The applier receives a copy, so changes it makes never alter the initial padding kept in
        // secondary.
        final PaddingValues setPaddingValue = new PaddingValues();
        setPaddingValue.start = initialPadding.start;
        setPaddingValue.top = initialPadding.top;
        setPaddingValue.end = initialPadding.end;
        setPaddingValue.bottom = initialPadding.bottom;

        return applier.apply(view, windowInsets, setPaddingValue);
    }
    @Override
    public void onComplete(final CompletedTask task) {
        ((Map) ((lh1)this.secondary).c).remove((TaskKey)this.primary);
    }


    /**
     * The controller is only touched when the codec was actually in the set and a controller
     * exists.
     */
    public void removeCodec(final MediaCodec audioCodec) {
        if (((HashSet) this.primary).remove(audioCodec) && (LoudnessCodecController) this.secondary != null) {
            ((LoudnessCodecController) this.secondary).removeMediaCodec(audioCodec);
        }
    }

    /**
     * The old controller is closed before its replacement is made. Codecs the new controller
     * refuses are dropped from the set.
     */
    public void resetController(final int audioSessionId) {

        if ((LoudnessCodecController) this.secondary != null) {
            ((LoudnessCodecController) this.secondary).close();
            this.secondary = null;
        }
        this.secondary = LoudnessSupport.createController(audioSessionId, new LoudnessUpdateListener());
        final Iterator iterator = ((HashSet) this.primary).iterator();
        while (iterator.hasNext()) {
            if (!((LoudnessCodecController) this.secondary).addMediaCodec((MediaCodec) iterator.next())) {
                // Removing through the iterator avoids ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView v = (CardView) this.secondary;
        v.d.set(left, top, right, bottom);
        final Rect c = v.c;
        // Each side passed on is the argument plus the matching side of c. For example, left 8
        // with c.left 4 gives 12.
        CardView.a(v, left + c.left, top + c.top, right + c.right, bottom + c.bottom);
    }

    public void cleanupRequest() {
        final ActivityResultRegistry activityResultRegistry = (ActivityResultRegistry) this.secondary;
        final String key = (String) this.primary;
        final Bundle bundle = activityResultRegistry.g;
        final HashMap f = activityResultRegistry.f;
        // The key's numeric entry is released only when the key is not in d.
        if (!activityResultRegistry.d.contains(key)) {
            final Integer n = (Integer) activityResultRegistry.b.remove(key);
            if (n != null) {
                activityResultRegistry.a.remove(n);
            }
        }
        activityResultRegistry.e.remove(key);
        // Pending results for the key are logged before being dropped, so the loss shows up in the
        // log.
        if (f.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + f.get(key));

            f.remove(key);
        }
        if (bundle.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + bundle.getParcelable(key));

            bundle.remove(key);
        }
        if (activityResultRegistry.c.get(key) != null) {
            LifecycleContainers.handleExisting();
        }
    }

    /**
     * Only items of type 1 are parsed, and each one overwrites secondary. It ends up holding the
     * last one, or null if that one failed to parse. A list with no type-1 items leaves secondary
     * unchanged.
     */
    public void processList(final ArrayList list) {
        for (int i = 0; i < list.size(); ++i) {
            if (((ListItem)list.get(i)).type == 1) {
                final ListItem item = (ListItem)list.get(i);
                ParsedItem o = null;
                try {
                    o = new ParsedItem(item);
                }
                catch (ItemParseException ex) {
                    // an item that cannot be parsed leaves the result null
                }
                this.secondary = o;
            }
        }
    }

    public void postUpdate(final RatioValue ratioValue) {
        final Handler handler = (Handler) this.primary;
        // Without a handler the update is silently dropped.
        if (handler != null) {
            handler.post(new TaggedRunnable(this, 19, ratioValue));
        }
    }

    private void initFields(Object first, Object second, boolean flag){
        this.primary = first;
        this.secondary = second;
    }

    /**
     * 8 gives a single-thread executor plus a main-thread Handler, 9 gives the arrays computeStep
     * writes into, 12 an empty HashMap, 13 an empty HashSet, and any other value a 500-byte direct
     * buffer.
     */
    private void initByType(int type){
        switch (type){
            case 8:
                this.primary = Executors.newFixedThreadPool(1);
                this.secondary = new Handler(Looper.getMainLooper());
                break;
            case 9:
                initFields(new ContentRepository(26), new long[10], false);
                break;
            case 12:
                this.primary = new HashMap();
                break;
            case 13:
                this.primary = new HashSet();
                break;
            default:
                this.primary = ByteBuffer.allocateDirect(500);
        }
    }

    /**
     * Both fields stay null.
     */
    public ReflectionApiHolder(){}

    public ReflectionApiHolder(Animation animation){
        this.primary = animation;
        this.secondary = null;
    }

    public ReflectionApiHolder(ExtractorConstructorSource fac){
        this.primary = fac;
        this.secondary = new AtomicBoolean(false);
    }

    public ReflectionApiHolder(Object secondary){
        this.secondary = secondary;
    }

    public ReflectionApiHolder(StateX state){
        // Type 9 builds the target arrays before computeStep fills them.
        this(9);
        ReflectionApiHolder.computeStep(this,state);
    }

    public ReflectionApiHolder(SavedStateStore registry){
        this.primary = registry;
        this.secondary = new StateX(registry);
    }

    /**
     * Any status outside 200–299 becomes IOException "HTTP_<code>". The connection is disconnected
     * on every path, including failures.
     */
    public static JSONObject fetchJson(final String s) throws IOException, JSONException {
        HttpURLConnection connection = null;

        JSONObject result;
        try {
            connection = openConnection2(s, "GET");
            final int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                final InputStream stream = connection.getInputStream();
                result = new JSONObject(readStream(stream));
                return result;
            }

            throw new IOException("HTTP_" + responseCode);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The body is sent as UTF-8 and the output stream is closed before the response code is read.
     */
    public static JSONObject postJson(JSONObject json) throws IOException, JSONException {
        HttpURLConnection connection = null;

        JSONObject result;
        try {
            connection = openConnection2("https://admin.example/api/api_reflexiones_audio_interaccion.php", "POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("X-API-Key", "YOUR_API_KEY");
            final byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            final OutputStream outputStream = connection.getOutputStream();

            try {
                outputStream.write(body);
            } catch (Throwable e) {
                // A failure while closing is attached as suppressed, so the write failure stays
                // the one thrown.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                }

                throw e;
            }

            outputStream.close();
            final int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                final InputStream stream = connection.getInputStream();
                result = new JSONObject(readStream(stream));
                return result;
            }

            throw new IOException("HTTP_" + responseCode);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Connect times out after 12 s and read after 15 s. Caching is off, so every call reaches the
     * server.
     */
    public static HttpURLConnection openConnection2(final String s, final String s2) throws IOException {
        final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(s).openConnection();
        httpURLConnection.setRequestMethod(s2);
        httpURLConnection.setConnectTimeout(12000);
        httpURLConnection.setReadTimeout(15000);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestProperty("Accept", "application/json");
        return httpURLConnection;
    }
    /**
     * Always returns 0 or more. Numbers are truncated (3.9 gives 3), numeric strings are parsed,
     * and negatives clamp to 0 ("-5" gives 0). A missing key or a non-integer string such as "3.9"
     * gives 0.
     */
    public static int optInt(final String key, final JSONObject jsonObject) {
        final Object opt = jsonObject.opt(key);
        if (!(opt instanceof Number)) {
            if (opt != null) {
                try {
                    return Math.max(0, Integer.parseInt(opt.toString()));
                }
                catch (NumberFormatException ex) {
                    return 0;
                }
            }
            return 0;
        }
        return Math.max(0, ((Number)opt).intValue());
    }

    /**
     * Line breaks are dropped, so lines are joined with no separator. The reader, and with it the
     * stream, is closed on both success and failure.
     */
    public static String readStream(final InputStream inputStream) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            bufferedReader.close();
            return sb.toString();
        }
        catch (Throwable t) {
            try {
                bufferedReader.close();
            }
            catch (Throwable t2) {
                t.addSuppressed(t2);
            }
            throw t;
        }
    }
    /*
     * Fills the x, y, z coordinates and the extra value of target from the
     * coordinates and extra value of source.
     */
    public static void computeStep(final ReflectionApiHolder target, final StateX source) {
        // The target must have been built with type 9, so that primary is a ContentRepository and
        // secondary a long array.
        final ContentRepository targetPoint = (ContentRepository) target.primary;
        final long[] targetX = (long[]) targetPoint.x;
        final ContentRepository sourcePoint = (ContentRepository) source.xyz;
        final long[] sourceX = (long[]) sourcePoint.x;
        final long[] sourceT = (long[]) source.t;
        StringDecoder.multiply(targetX, sourceX, sourceT);
        final long[] targetY = (long[]) targetPoint.y;
        final long[] sourceY = (long[]) sourcePoint.y;
        final long[] sourceZ = (long[]) sourcePoint.z;
        StringDecoder.multiply(targetY, sourceY, sourceZ);
        StringDecoder.multiply((long[]) targetPoint.z, sourceZ, sourceT);
        StringDecoder.multiply((long[]) target.secondary, (long[]) sourcePoint.x, sourceY);
    }

    public static Devotional parseEntry(final JSONObject jsonObject) {
        final int optInt = optInt("id", jsonObject);
        // A missing, unparsable or non-positive id means no entry.
        if (optInt <= 0) {
            return null;
        }
        final JSONObject optJSONObject = jsonObject.optJSONObject("estadisticas");
        // The counters are 0 when "estadisticas" is absent.
        final int optInt2 = (optJSONObject == null) ? 0 : optInt("vistas", optJSONObject);
        final int optInt3 = (optJSONObject == null) ? 0 : optInt("amen", optJSONObject);
        final String[] array = { jsonObject.optString("descripcion", ""), jsonObject.optString("resumen", ""), jsonObject.optString("contenido", "") };
        String trim = "";
        // The first non-empty text of descripcion, resumen and contenido wins, in that order. A
        // whitespace-only value still wins and trims to "".
        for (int i = 0; i < 3; ++i) {
            final String s = array[i];
            if (!TextUtils.isEmpty(s)) {
                trim = s.trim();
                break;
            }
        }
        return new Devotional(optInt, jsonObject.optString("canal", ""), jsonObject.optString("canal_nombre", ""), jsonObject.optString("titulo", ""), jsonObject.optString("fecha_publicacion", ""), jsonObject.optString("audio_url", ""), jsonObject.optString("audio_tipo", ""), jsonObject.optString("imagen_url", ""), trim, optInt2, optInt3);
    }

}
