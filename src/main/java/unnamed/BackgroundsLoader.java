package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of VerseRepository's background fetch (variant 1): loads the background
 * image list for a VerseRepository.
 */
public final class BackgroundsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public Object payload;

    public BackgroundsLoader(VerseRepository verseRepository, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.payload = verseRepository;
    }

    @Override
    public final Continuation create(Object payloadObj, Continuation continuation) {
        // Each invocation gets a fresh instance. Variant 1 carries the repository over.
        switch (this.variant) {
            default:
                return new BackgroundsLoader((VerseRepository) this.payload, continuation);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int id = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (id) {
            default:
                CoroutineScope scope = (CoroutineScope) first;
                return ((BackgroundsLoader) create(scope, (Continuation) second)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            default:
                ResultKt.throwOnFailure(obj);
                VerseRepository repo = (VerseRepository) this.payload;
                String baseUrl = (String) repo.baseUrl;
                SharedPreferences prefs = (SharedPreferences) repo.prefs;
                // With no API base URL, no cache or network access happens and null is returned instead
                // of a list.
                if (baseUrl.length() == 0) {
                    Log.d("VerseRepository", "API no configurada");
                    return null;
                }
                String cachedJson = prefs.getString("backgrounds", null);
                // Starts from an empty list. The network is tried whenever the list is still empty after
                // the cache check.
                List<VerseBackground> backgrounds = CollectionsKt.emptyList();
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
                        JSONObject data = repo.requestJson("api_versiculos.php", "imagenes", null);
                        List<VerseBackground> result = VerseRepository.parseImages(data);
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

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged. The return type lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
