package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static ArrayList<ContentItem> toAudioList(JSONArray array) throws JSONException {
        return AudioJson.parseList(array);
    }
}
