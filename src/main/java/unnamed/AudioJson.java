/*
 * Converts between JSON and ContentItem lists. parseList reads each object of an array into a new
 * ContentItem, and put adds a key only when its value is non-null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a ContentItem list, as PlaybackPreferences.saveAudioList writes it.
 */
public final class AudioJson {
    private AudioJson() {
    }

    public static ArrayList parseList(JSONArray array) throws JSONException {
        ArrayList<ContentItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which stops the
            // whole parse.
            JSONObject o = array.getJSONObject(i);
            ContentItem item = new ContentItem();
            // Missing string keys become null rather than an empty string, because null is passed
            // as the fallback.
            item.id = o.optString("item_id", null);
            item.title = o.optString("item_name", null);
            item.subtitle = o.optString("item_description", null);
            item.fileName = o.optString("download_name", null);
            item.audioUrl = o.optString("item_file", null);
            item.thumbnail = o.optString("item_image", null);
            item.duration = o.optString("duration", null);
            item.chapterFilePath = o.optString("lyrics_file", null);
            item.categoryId = o.optString("category_id", null);
            item.categoryName = o.optString("category_name", null);
            item.categoryImage = o.optString("category_image", null);
            // Missing booleans read as false and missing ints as 0.
            item.downloading = o.optBoolean("isDownloading");
            item.progress = o.optInt("progress");
            item.status = o.optInt("status");
            item.saved = o.optBoolean("isDownloaded");
            list.add(item);
        }
        return list;
    }

    public static void put(JSONObject object, String key, Object value) throws JSONException {
        // Skipping nulls leaves the key absent, which parseList then reads back as null.
        if (value != null) {
            object.put(key, value);
        }
    }
}
