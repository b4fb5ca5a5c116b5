/*
 * Fetches verse-of-the-day data from a JSON API over HttpURLConnection and keeps a copy in private
 * preferences. The suspend loaders run on the IO dispatcher; a missing verse becomes an exception
 * and missing backgrounds become an empty list. requestJson, fetchStats and loadBackgroundBitmap
 * block, so they must be called off the main thread. cacheVerse writes the same JSON shape that
 * parseVerse reads, so a cached verse parses like a fresh answer.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import biblia.cristiana.audio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The verse of the day's data: today's and yesterday's verse and the background list from the verse
 * API (base URL: the app's setting R.string.versiculo_hoy_api_url), cached in preferences for offline
 * use, and the stats calls (like, view, counts).
 */
class VerseRepository(context: Context) {

    /**
     * The application context is kept so that the repository never holds a screen's context.
     */
    private val appContext: Context = context.applicationContext

    @JvmField
    val prefs: SharedPreferences = appContext.getSharedPreferences("versiculo_hoy_preferences", Context.MODE_PRIVATE)

    /**
     * Read once, at construction; the stats requests check it for empty before they send anything.
     */
    @JvmField
    val baseUrl: String = appContext.getString(R.string.versiculo_hoy_api_url)

    val isOnline: Boolean
        get() = ConnectivityChecker.isConnected(appContext)

    /** Today's verse (cached under "today"); null from the loader means no API is configured. */
    suspend fun fetchTodayVerse(): VerseData = loadVerse("hoy", "today")

    /** Yesterday's verse (cached under "previous"). */
    suspend fun fetchPreviousVerse(): VerseData = loadVerse("ayer", "previous")

    /**
     * The loader is cast to the block type that withContext expects. Its null result becomes an
     * IOException, so callers get a verse or an exception, never null.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun loadVerse(action: String, cacheKey: String): VerseData =
        withContext(Dispatchers.IO, VersesLoader(this, action, cacheKey, null) as suspend CoroutineScope.() -> VerseData?)
            ?: throw IOException("API no configurada")

    /**
     * A null from the loader becomes an empty list instead of an error.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchBackgrounds(): List<VerseBackground> =
        withContext(Dispatchers.IO, BackgroundsLoader(this, null) as suspend CoroutineScope.() -> List<VerseBackground>?)
            ?: emptyList()

    /** Keeps the verse as shown (with its counts) for the offline start. */
    fun cacheVerse(verse: VerseData, today: Boolean) {
        val data = JSONObject()
            .put("id", verse.id)
            .put("referencia", verse.reference)
            .put("texto", verse.text)
            .put("version", verse.version)
            .put("vistas", verse.viewCount)
            .put("likes", verse.likeCount)
        // The success flag and the data wrapper match what parseVerse reads, and the preference
        // key matches the cacheKey that loadVerse passes.
        val json = JSONObject().put("success", true).put("data", data)
        prefs.edit().putString(if (today) "today" else "previous", json.toString()).apply()
    }

    /** GET {baseUrl}{endpoint}?action=..&id=.. as a JSON object; HTTP errors are IOExceptions. */
    fun requestJson(endpoint: String, action: String, extra: String?): JSONObject {
        // baseUrl is joined as it is, so it must end with its own separator. action and id are
        // URL-encoded; for example, action like with id 42 ends in
        // api_versiculos_stats.php?action=like&id=42.
        var url = baseUrl + endpoint + "?action=" + URLEncoder.encode(action, "UTF-8")
        if (extra != null) {
            url += "&id=" + URLEncoder.encode(extra, "UTF-8")
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 12000
            connection.readTimeout = 15000
            // Caches are off, so each call sees the server's current counts.
            connection.useCaches = false
            connection.setRequestProperty("Accept", "application/json")
            val code = connection.responseCode
            // Any status outside 200 to 299 throws an IOException named after the code, for
            // example HTTP_404.
            if (code !in 200..299) {
                throw IOException("HTTP_$code")
            }
            // The body is read whole as text; a body that is not a JSON object throws
            // JSONException, which is not an IOException.
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    /** Current (views, likes) of a verse, or null when the server does not answer them. */
    fun fetchStats(id: Int): Pair<Long, Long>? {
        val json = requestJson("api_versiculos_stats.php", "stats", id.toString())
        val data = json.optJSONObject("data")
        // A false or missing success flag, or no data object, gives null; HTTP and JSON errors
        // from requestJson reach the caller instead.
        if (!json.optBoolean("success", false) || data == null) return null
        // A missing count reads as 0.
        return Pair(data.optLong("vistas"), data.optLong("likes"))
    }

    /** Downloads and decodes a background image; null when it cannot be had. */
    fun loadBackgroundBitmap(url: String): Bitmap? {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 12000
                connection.readTimeout = 15000
                // A status outside 2xx gives null; decodeStream also returns null for data it
                // cannot decode.
                if (connection.responseCode !in 200..299) null
                else connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Only IOExceptions, including a malformed URL, become null; other exceptions reach
            // the caller.
            null
        }
    }

    companion object {
        /** Reads {"success":true,"data":{"id","referencia","texto","version","vistas","likes"}}. */
        @JvmStatic
        fun parseVerse(json: JSONObject): VerseData {
            // data, id and texto are required and throw JSONException when absent; referencia and
            // version default to an empty string, and the counts default to 0.
            val data = json.getJSONObject("data")
            return VerseData(
                data.getInt("id"),
                data.optString("referencia"),
                data.getString("texto"),
                data.optString("version"),
                data.optInt("vistas"),
                data.optInt("likes"),
            )
        }

        /** Reads {"success":true,"data":[{"id","nombre","imagen_url"}, ...]}; entries without an image are skipped. */
        @JvmStatic
        fun parseImages(json: JSONObject): List<VerseBackground> {
            val data = json.optJSONArray("data") ?: return emptyList()
            val list = ArrayList<VerseBackground>()
            for (i in 0 until data.length()) {
                // Entries that are not objects are skipped; isBlank below also drops image URLs
                // made only of spaces.
                val item = data.optJSONObject(i) ?: continue
                val imageUrl = item.optString("imagen_url")
                if (imageUrl.isBlank()) continue
                list.add(VerseBackground(item.optString("id"), item.optString("nombre"), imageUrl))
            }
            return list
        }
    }
}
