/*
 * invoke builds a fresh copy through create and runs it. invokeSuspend requests the verse JSON for
 * the id in arg, parses it, and stores the raw JSON under the cache key held in extra. If the
 * request throws IOException, it falls back to the cached JSON. When no cache entry exists or the
 * entry is blank, the exception propagates. mode is always 1, and each switch has only a default
 * branch.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of VerseRepository's verse fetch (mode 1): fetches a verse from the API and
 * caches the JSON in SharedPreferences.
 */
public final class VersesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public Object owner;
    public final Object arg;
    public final Object extra;

    /**
     * Arity 2 matches Function2. owner, arg and extra hold the repository, the verse id and the
     * cache key, and create reuses them for each new run.
     */
    public VersesLoader(VerseRepository owner, String arg, String extra, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance with the same captured values, so one lambda object can
        // start several independent runs.
        return switch (this.mode) {
            default -> new VersesLoader((VerseRepository) this.owner, (String) this.arg, (String) this.extra, continuation);
        };
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        Object receiverValue = receiver;
        Continuation continuation = (Continuation) completion;
        return switch (this.mode) {
            default -> {
                Object value = receiverValue;
                Continuation continuation1 = continuation;
                CoroutineScope scope = (CoroutineScope) value;
                // Passing Unit starts the body. invokeSuspend has no suspension point, so the
                // parsed result, or null, comes back directly.
                yield ((VersesLoader) create(scope, continuation1)).invokeSuspend(Unit.INSTANCE);
            }
        };
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int mode = this.mode;
            Object argValue = arg;
            Object extraValue = extra;
            return switch (mode) {
                default -> {
                    VersesLoader versesLoader = this;
                    Object input = obj;
                    String cacheKey = (String) extraValue;
                    // Rethrows any failure carried by the resume value before work starts.
                    ResultKt.throwOnFailure(input);
                    VerseRepository repo = (VerseRepository) versesLoader.owner;
                    SharedPreferences prefs = (SharedPreferences) repo.prefs;

                    VerseData result = null;
                    // An empty baseUrl only logs an error and yields null, without consulting the
                    // cache.
                    if (((String) repo.baseUrl).length() != 0) {
                        try {
                            String id = (String) versesLoader.arg;
                            JSONObject json;
                            // Lets the compiler accept the IOException handler below
                            if (false) throw new IOException();
                            json = repo.requestJson("api_versiculos.php", id, null);
                            result = VerseRepository.parseVerse(json);
                            // The cache is written only after parseVerse succeeds, so JSON that
                            // fails to parse is not stored.
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString(cacheKey, json.toString());
                            edit.apply();
                        } catch (IOException ioException) {
                            // Example: on a network failure with "{...}" cached under cacheKey,
                            // the parsed cached verse is returned. With no entry, or only
                            // whitespace, the original IOException is rethrown.
                            String cached = prefs.getString(cacheKey, null);
                            if (cached == null || StringsKt.isBlank(cached)) {
                                throw ioException;
                            }

                            result = VerseRepository.parseVerse(new JSONObject(cached));
                        }
                    } else {
                        Log.e("VerseRepository", "API no configurada");
                    }

                    yield result;
                }
            };
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
