package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The JSON form of ContentItem lists that PlaybackPreferences saves. */
public final class AudioJson {

    public static ArrayList parseItems(JSONArray array) throws JSONException {
        ArrayList<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ContentItem item = new ContentItem();
            item.itemId = o.optString("item_id", null);
            item.itemName = o.optString("item_name", null);
            item.itemDescription = o.optString("item_description", null);
            item.downloadName = o.optString("download_name", null);
            item.itemFile = o.optString("item_file", null);
            item.itemImage = o.optString("item_image", null);
            item.duration = o.optString("duration", null);
            item.lyricsFile = o.optString("lyrics_file", null);
            item.categoryId = o.optString("category_id", null);
            item.categoryName = o.optString("category_name", null);
            item.categoryImage = o.optString("category_image", null);
            item.isDownloading = o.optBoolean("isDownloading");
            item.progress = o.optInt("progress");
            item.status = o.optInt("status");
            item.isDownloaded = o.optBoolean("isDownloaded");
            items.add(item);
        }
        return items;
    }

    /** Puts the value unless it is null. */
    public static void put(JSONObject object, String key, Object value) throws JSONException {
        if (value != null) {
            object.put(key, value);
        }
    }
}
