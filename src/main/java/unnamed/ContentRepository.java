/*
 * Gives the screens one entry point for audio data. Downloaded items are copied out of the
 * DownloadIndex cache under its lock. The recent list is one JSON array string in private
 * preferences: addRecent reads the whole list through loadRecent, moves the item to the front,
 * caps the list and writes it back. toJson produces the per-item objects that addRecent stores and
 * that the playlist dialog uses as well.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The audio data the screens read: the catalogue (LocalContentLoader), the recently played list
 * (kept in the preferences file "recently_played", newest first, in the AudioJson form), the
 * downloads index (delegate/store, a DownloadIndex) and the playlists (database, a PlaylistDatabase).
 */
public final class ContentRepository {
    /**
     * Only addRecent applies this cap when it writes; loadRecent returns whatever is stored.
     */
    public static final int MAX_RECENT = 50;

    /**
     * The application context, so the repository does not keep an activity alive.
     */
    public final Context context;
    /**
     * delegate and store refer to the same DownloadIndex, and getDownloadedItems casts delegate
     * back to that type.
     */
    public Object delegate;
    public Object store;
    public Object database;

    public ContentRepository(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.database = PlaylistDatabase.get(context);
        this.delegate = DownloadIndex.getInstance(context);
        this.store = this.delegate;
    }

    /**
     * Every downloaded item, from the downloads index (loaded on the index's executor the first
     * time), with its local audio and image paths.
     */
    public ArrayList getDownloadedItems() {
        DownloadIndex manager = (DownloadIndex) delegate;
        manager.refresh();
        ArrayList<ContentItem> items = new ArrayList<>();
        // Holds the cache lock for the whole loop so a concurrent load cannot change the map while
        // it is being iterated.
        synchronized (manager.cache) {
            for (Object value : ((LinkedHashMap) manager.cache).values()) {
                DownloadedAudio entity = (DownloadedAudio) value;
                ContentItem item = new ContentItem();
                item.id = entity.itemId;
                item.title = entity.itemName;
                item.subtitle = entity.itemDescription;
                item.fileName = entity.downloadName;
                item.audioUrl = entity.itemFile;
                item.thumbnail = entity.itemImage;
                item.duration = entity.duration;
                item.chapterFilePath = entity.lyricsFile;
                item.categoryId = entity.categoryId;
                item.categoryName = entity.categoryName;
                item.categoryImage = entity.categoryImage;
                // Every entry in the index is reported as done (6) and saved, whatever state it
                // was stored with.
                item.status = 6;
                item.saved = true;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The recently played items, newest first; limit 0 returns all of them.
     */
    public ArrayList loadRecent(int limit) {
        ArrayList<ContentItem> items = new ArrayList<>();
        String json = recentPrefs().getString("items", null);
        if (json != null) {
            try {
                // If the stored string is corrupt, the JSONException is caught and an empty list
                // is returned instead of an exception.
                items = AudioJson.parseList(new JSONArray(json));
            } catch (JSONException ignored) {
                items = new ArrayList<>();
            }
        }
        // Example: with 50 stored items and a limit of 10, the first ten are copied into a new
        // list; a limit of 0 or below returns everything.
        if (limit > 0 && items.size() > limit) {
            return new ArrayList<>(items.subList(0, limit));
        }
        return items;
    }

    /**
     * Puts the item first, removing an earlier entry with the same id.
     */
    public void addRecent(ContentItem item) {
        // Loads the whole list (limit 0) so that the duplicate removal sees every entry.
        ArrayList<ContentItem> items = loadRecent(0);
        // Walks backward so that removing index i does not shift entries not yet checked. Every
        // entry with a matching id is removed, not only the first. Stored entries with a null id
        // are never removed here.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id != null && items.get(i).id.equals(item.id)) {
                items.remove(i);
            }
        }
        items.add(0, item);
        JSONArray array = new JSONArray();
        // After the insert, a full list of 50 becomes 51 items, and only the first 50 are written,
        // so the oldest drops off.
        for (int i = 0; i < items.size() && i < MAX_RECENT; i++) {
            array.put(toJson(items.get(i)));
        }
        // apply() writes to disk asynchronously, and the in-memory preferences already hold the
        // new value.
        recentPrefs().edit().putString("items", array.toString()).apply();
    }

    /**
     * Writes only the eleven descriptive fields. status, progress, the download flags and the
     * unpersisted fields are left out. If a JSONException is thrown, the object is returned partly
     * filled.
     */
    public static JSONObject toJson(ContentItem item) {
        JSONObject o = new JSONObject();
        try {
            AudioJson.put(o, "item_id", item.id);
            AudioJson.put(o, "item_name", item.title);
            AudioJson.put(o, "item_description", item.subtitle);
            AudioJson.put(o, "download_name", item.fileName);
            AudioJson.put(o, "item_file", item.audioUrl);
            AudioJson.put(o, "item_image", item.thumbnail);
            AudioJson.put(o, "duration", item.duration);
            AudioJson.put(o, "lyrics_file", item.chapterFilePath);
            AudioJson.put(o, "category_id", item.categoryId);
            AudioJson.put(o, "category_name", item.categoryName);
            AudioJson.put(o, "category_image", item.categoryImage);
        } catch (JSONException ignored) {
        }
        return o;
    }

    private SharedPreferences recentPrefs() {
        return context.getSharedPreferences("recently_played", Context.MODE_PRIVATE);
    }
}
