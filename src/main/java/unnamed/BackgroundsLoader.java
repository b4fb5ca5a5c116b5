package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs in one of two variants fixed by the constructor. Variant 1 loads the background image list
 * for a VerseRepository. Variant 0 reports whether its payload is not a FailedResult.
 */
public final class BackgroundsLoader extends zt2 implements xw0 {
    public final int variant;
    public Object payload;

    public BackgroundsLoader(VerseRepository verseRepository, a20 continuation) {
        super(2, continuation);
        this.variant = 1;
        this.payload = verseRepository;
    }

    @Override
    public final a20 create(a20 continuation, Object payloadObj) {
        // Each invocation gets a fresh instance. Variant 1 carries the repository over, and
        // variant 0 takes the new payload.
        switch (this.variant) {
            case 0:
                BackgroundsLoader copy = new BackgroundsLoader(2, continuation);
                copy.payload = payloadObj;
                return copy;
            default:
                return new BackgroundsLoader((VerseRepository) this.payload, continuation);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int id = this.variant;
        l33 unit = l33.a;
        switch (id) {
            case 0:
                AbstractThrowableBase throwable = (AbstractThrowableBase) first;
                return ((BackgroundsLoader) create((a20) second, throwable)).invokeSuspend(unit);
            default:
                z20 scope = (z20) first;
                return ((BackgroundsLoader) create((a20) second, scope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                sl3.J(obj);
                // True unless the payload is a FailedResult.
                return !(this.payload instanceof FailedResult);
            default:
                sl3.J(obj);
                VerseRepository repo = (VerseRepository) this.payload;
                String apiKey = (String) repo.apiKey;
                SharedPreferences prefs = (SharedPreferences) repo.prefs;
                // With no API key, no cache or network access happens and null is returned instead
                // of a list.
                if (apiKey.length() == 0) {
                    Logger3.log("API no configurada");
                    return null;
                }
                String cachedJson = prefs.getString("backgrounds", null);
                // Starts from tk0.a. The network is tried whenever the list is still empty after
                // the cache check.
                List<String> backgrounds = tk0.a;
                if (cachedJson != null) {
                    // A stored time of 0 counts as stale. The limit is 3600000 ms = 60 × 60 ×
                    // 1000.
                    long time = prefs.getLong("backgrounds_time", 0L);
                    // the cached list stays valid for one hour
                    if (time > 0 && System.currentTimeMillis() - time <= 3600000) {
                        try {
                            JSONArray data = new JSONArray(cachedJson);
                            // Rebuilds the server reply shape {"success":true,"data":[...]} so
                            // parseImages reads the cache like a live response. A parse failure
                            // falls through to the network.
                            JSONObject json = new JSONObject().put("success", true).put("data", data);
                            backgrounds = VerseRepository.parseImages(json);
                        } catch (Exception e) {
                        }
                    }
                }
                if (backgrounds.isEmpty()) {
                    try {
                        JSONObject data = repo.fetchJson("api_versiculos.php", "imagenes", null);
                        List<String> result = VerseRepository.parseImages(data);
                        // Only a non-empty result is stored and timestamped, so an empty reply
                        // leads to a new request next time.
                        if (!result.isEmpty()) {
                            SharedPreferences.Editor editor = prefs.edit();
                            JSONArray array = data.optJSONArray("data");
                            // A null value makes SharedPreferences drop the key, so the next call
                            // sees no cache.
                            editor.putString("backgrounds", array != null ? array.toString() : null);
                            editor.putLong("backgrounds_time", System.currentTimeMillis());
                            editor.apply();
                            backgrounds = result;
                        }
                    } catch (Exception e) {
                        // the request may throw an IOException without declaring it
                        if (!(e instanceof IOException) || backgrounds.isEmpty()) {
                            // Failures reach the caller. An IOException is held back only when a
                            // list is already held.
                            throw sneakyThrow(e);
                        }
                    }
                }
                return backgrounds;
        }
    }

    /**
     * Variant 0 constructor. The payload is assigned afterwards by create.
     */
    public BackgroundsLoader(int arity, a20 continuation) {
        super(arity, continuation);
        this.variant = 0;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged. The return type lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
