package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;

import org.json.JSONObject;

/**
 * One class serves two coroutine bodies chosen by mode. Mode 0 stores a Long under a preference
 * key. Mode 1 fetches a verse from the API and caches the JSON in SharedPreferences.
 */
public final class VersesLoader extends ResultListener2 implements TwoArgFunction {
    public final int mode;
    public Object owner;
    public final Object arg;
    public final Object extra;

    public VersesLoader(VerseRepository owner, String arg, String extra, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * owner is left unset here. create assigns the preference store to it.
     */
    public VersesLoader(PreferenceKey key, Long value, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.arg = key;
        this.extra = value;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return switch (this.mode) {
            case 0 -> {
                Continuation continuation1 = continuation;
                Object obj1 = obj;
                PreferenceKey key = (PreferenceKey) arg;
                Long l = (Long) extra;
                VersesLoader mentalArchitecture = new VersesLoader(key, l, continuation1);
                mentalArchitecture.owner = obj1;
                Continuation created = mentalArchitecture;
                yield created;
            }
            default -> new VersesLoader((VerseRepository) this.owner, (String) this.arg, (String) this.extra, continuation);
        };
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        Object receiverValue = receiver;
        Continuation continuation = (Continuation) completion;
        return switch (this.mode) {
            case 0 -> {
                Object value = receiverValue;
                Continuation continuation2 = continuation;
                MutablePreferenceStore store = (MutablePreferenceStore) value;
                VersesLoader loader = (VersesLoader) create(continuation2, store);
                UnitValue unit = UnitValue.INSTANCE;
                // Mode 0's result is discarded, and Unit is always returned.
                loader.invokeSuspend(unit);
                unit = UnitValue.INSTANCE;
                yield unit;
            }
            default -> {
                Object value = receiverValue;
                Continuation continuation1 = continuation;
                TaskScope scope = (TaskScope) value;
                yield ((VersesLoader) create(continuation1, scope)).invokeSuspend(UnitValue.INSTANCE);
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
                case 0 -> {
                    Object input = obj;
                    ResultChecks.throwOnFailure(input);
                    MutablePreferenceStore store = (MutablePreferenceStore) owner;
                    PreferenceKey key = (PreferenceKey) argValue;
                    Long value = (Long) extraValue;
                    store.put(key, value);
                    yield UnitValue.INSTANCE;
                }
                default -> {
                    VersesLoader versesLoader = this;
                    Object input = obj;
                    String cacheKey = (String) extraValue;
                    ResultChecks.throwOnFailure(input);
                    VerseRepository repo = (VerseRepository) versesLoader.owner;
                    SharedPreferences prefs = (SharedPreferences) repo.preferences;

                    VerseData result = null;
                    // An empty apiUrl only logs an error and yields null, without consulting the
                    // cache.
                    if (((String) repo.apiUrl).length() != 0) {
                        try {
                            String id = (String) versesLoader.arg;
                            JSONObject json;
                            // Lets the compiler accept the IOException handler below
                            if (false) throw new IOException();
                            json = repo.requestJson("api_versiculos.php", id, null);
                            result = VerseRepository.parseVerse(json);
                            // Each successful response replaces the cached JSON stored under
                            // cacheKey.
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString(cacheKey, json.toString());
                            edit.apply();
                        } catch (IOException ioException) {
                            // On failure, falls back to the last cached JSON. With no cache, or a
                            // blank one, the original IOException is rethrown.
                            String cached = prefs.getString(cacheKey, null);
                            if (cached == null || StringUtils2.isBlank(cached)) {
                                throw ioException;
                            }

                            result = VerseRepository.parseVerse(new JSONObject(cached));
                        }
                    } else {
                        Logger3.error("API no configurada");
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
