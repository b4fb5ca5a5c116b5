/*
 * Two untyped slots whose contents depend on the constructor, plus static helpers for a
 * JSON-over-HTTP feed. A HashMap in primary can be frozen into a cached read-only copy, and a
 * codec HashSet in primary is kept in step with a LoudnessCodecController in secondary. fetchJson
 * and postJson both open a connection through openConnection, read the body with readStream into a
 * JSONObject, and disconnect in a finally block. parseEntry then turns one JSON entry into a
 * Devotional, using optInt for its numeric fields.
 */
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
public class ReflectionApiHolder {
    public Object primary;
    public Object secondary;
    /** Type 8: the executor (primary) and the main-thread Handler (secondary) under their names. */
    public Object executor;
    public Object handler;
    /**
     * The argument order is reversed: the first parameter goes to secondary and the second to
     * primary.
     */
    public ReflectionApiHolder(Object secondary, Object primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The boolean reaches initFields but is not stored anywhere.
     */
    public ReflectionApiHolder(Object primary, Object secondary, boolean dummy) {
        initFields(primary, secondary, dummy);
    }

    public ReflectionApiHolder(int type) {
        initByType(type);
    }

    /**
     * The first call copies the HashMap in primary into an unmodifiable map and caches it in
     * secondary, so later changes to primary are not seen. primary must be a HashMap (type 12), or
     * the cast throws. Synchronization stops two threads from both building the copy.
     */
    public synchronized Map snapshot() {
        if (secondary == null) {
            secondary = Collections.unmodifiableMap(new HashMap<>((HashMap) primary));
        }

        return (Map) secondary;
    }

    /**
     * Expects the HashSet from type 13 in primary. The controller is told only when the codec was
     * actually in the set and a controller sits in secondary.
     */
    public void removeCodec(final MediaCodec audioCodec) {
        if (((HashSet) this.primary).remove(audioCodec) && (LoudnessCodecController) this.secondary != null) {
            ((LoudnessCodecController) this.secondary).removeMediaCodec(audioCodec);
        }
    }

    private void initFields(Object first, Object second, boolean flag){
        this.primary = first;
        this.secondary = second;
    }

    /**
     * 8 gives a single-thread executor plus a main-thread Handler, 12 an empty HashMap, 13 an
     * empty HashSet, and any other value a 500-byte direct buffer.
     */
    private void initByType(int type){
        switch (type){
            case 8:
                this.primary = Executors.newFixedThreadPool(1);
                this.secondary = new Handler(Looper.getMainLooper());
                // The same executor and Handler are also stored under the named fields, so either
                // pair of fields reaches the same objects.
                this.executor = this.primary;
                this.handler = this.secondary;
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

    public ReflectionApiHolder(){}

    public ReflectionApiHolder(Animation animation){
        this.primary = animation;
        this.secondary = null;
    }

    public ReflectionApiHolder(Object secondary){
        this.secondary = secondary;
    }


    /**
     * Sends a GET and parses only a 2xx body. Any other status becomes an IOException such as
     * "HTTP_404". The connection is disconnected even when parsing throws.
     */
    public static JSONObject fetchJson(final String s) throws IOException, JSONException {
        HttpURLConnection connection = null;

        JSONObject result;
        try {
            connection = openConnection(s, "GET");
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

    public static JSONObject postJson(JSONObject json) throws IOException, JSONException {
        HttpURLConnection connection = null;

        JSONObject result;
        try {
            connection = openConnection("https://admin.example/api/api_reflexiones_audio_interaccion.php", "POST");
            // Output must be enabled before getOutputStream. The body is the JSON text encoded as
            // UTF-8.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("X-API-Key", "YOUR_API_KEY");
            final byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            final OutputStream outputStream = connection.getOutputStream();

            try {
                outputStream.write(body);
            } catch (Throwable e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                }

                throw e;
            }

            // The body stream is closed before getResponseCode waits for the server's reply.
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

    public static HttpURLConnection openConnection(final String url, final String method) throws IOException {
        final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
        httpURLConnection.setRequestMethod(method);
        // The connection times out after 12 s and reads after 15 s. Caching is off, redirects are
        // followed, and the request asks for JSON.
        httpURLConnection.setConnectTimeout(12000);
        httpURLConnection.setReadTimeout(15000);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestProperty("Accept", "application/json");
        return httpURLConnection;
    }
    /**
     * Numbers are truncated by intValue and other values are parsed as text. Missing or
     * unparseable values give 0, and negatives are clamped to 0. For example, 3.7 gives 3, "12"
     * gives 12, "3.7" gives 0 and -5 gives 0.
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
     * Lines are joined without their line breaks, so "a\nb" reads as "ab". The reader is closed on
     * both the success and failure paths.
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

    /**
     * Returns null when id is missing, unparseable or not positive. The statistics object is
     * optional, and views and amen counts default to 0.
     */
    public static Devotional parseEntry(final JSONObject jsonObject) {
        final int optInt = optInt("id", jsonObject);
        if (optInt <= 0) {
            return null;
        }
        final JSONObject optJSONObject = jsonObject.optJSONObject("estadisticas");
        final int optInt2 = (optJSONObject == null) ? 0 : optInt("vistas", optJSONObject);
        final int optInt3 = (optJSONObject == null) ? 0 : optInt("amen", optJSONObject);
        final String[] array = { jsonObject.optString("descripcion", ""), jsonObject.optString("resumen", ""), jsonObject.optString("contenido", "") };
        String trim = "";
        // Picks the first non-empty text of descripcion, resumen and contenido. A value of only
        // spaces counts as non-empty, so it wins and trims to "".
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
