/*
 * Saves and restores an audio player's state in one private SharedPreferences file: a playlist
 * serialized as a JSON array string, the current index, a playlist id, a mode and a playing-from
 * label. Every getter reads the file afresh, and every saver opens its own editor, writes one key
 * and calls apply, which updates the in-memory values at once and writes to disk in the
 * background. All of these methods cast context to Context, so an instance built around a View, or
 * with the no-argument constructor, cannot use them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The audio player's saved state, or (View constructor) the view whose window bars a
 * WindowBarsController drives. context holds the Context or the View.
 */
public final class PlaybackPreferences {
    
    /**
     * Must hold a Context before any preference method runs; a View here makes the cast throw
     * ClassCastException, since View is not a Context subclass.
     */
    public Object context;
    
    /**
     * Removes every key in the file at once, including the list, index and mode.
     */
    public void clearPlaybackState() {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
    }
    
    public ArrayList getSavedAudioList() {
        final String string = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getString("audioArrayList", null);
        // A missing key, a blank or whitespace-only string, or text that is not a valid JSON array
        // all yield null rather than an empty list.
        if (string != null) {
            if (!string.trim().isEmpty()) {
                try {
                    return AudioJson.parseList(new JSONArray(string));
                }
                catch (JSONException ex) {
                    return null;
                }
            }
        }
        return null;
    }
    
    public int getAudioIndex() {
        // Each int getter returns -1 when its key has never been saved.
        return ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getInt("audioIndex", -1);
    }
    
    public int getPlaylistId() {
        return ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getInt("playlistId", -1);
    }
    
    public int getMode() {
        return ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getInt("mode", -1);
    }
    
    public void saveAudioList(final ArrayList list) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).edit();
        final JSONArray jsonArray = new JSONArray();
        if (list != null) {
            // A null list stores "[]"; null elements are skipped, and any other element must be a
            // ContentItem or the cast throws.
            for (final Object next : list) {
                if (next != null) {
                    final ContentItem item = (ContentItem)next;
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        AudioJson.put(jsonObject, "item_id", item.id);
                        AudioJson.put(jsonObject, "item_name", item.title);
                        AudioJson.put(jsonObject, "item_description", item.subtitle);
                        AudioJson.put(jsonObject, "download_name", item.fileName);
                        AudioJson.put(jsonObject, "item_file", item.audioUrl);
                        AudioJson.put(jsonObject, "item_image", item.thumbnail);
                        AudioJson.put(jsonObject, "duration", item.duration);
                        AudioJson.put(jsonObject, "lyrics_file", item.chapterFilePath);
                        AudioJson.put(jsonObject, "category_id", item.categoryId);
                        AudioJson.put(jsonObject, "category_name", item.categoryName);
                        AudioJson.put(jsonObject, "category_image", item.categoryImage);
                        jsonObject.put("isDownloading", item.downloading);
                        jsonObject.put("progress", item.progress);
                        jsonObject.put("status", item.status);
                        jsonObject.put("isDownloaded", item.saved);
                    }
                    catch (JSONException ex) {}
                    jsonArray.put(jsonObject);
                }
            }
        }
        // The whole list is replaced on each save, so saving a shorter list drops the old entries.
        edit.putString("audioArrayList", jsonArray.toString());
        edit.apply();
    }
    
    public void saveAudioIndex(final int n) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).edit();
        edit.putInt("audioIndex", n);
        edit.apply();
    }
    
    public void savePlayingFrom(final String s) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).edit();
        edit.putString("isPlayingFrom", s);
        edit.apply();
    }
    
    public void saveMode(final int n) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).edit();
        edit.putInt("mode", n);
        edit.apply();
    }
    
    public PlaybackPreferences(final View view) {
        this.context = view;
    }
    
    /**
     * Stores any object; only a Context makes the preference methods work.
     */
    public PlaybackPreferences(final Object context) {
        this.context = context;
    }
    
    /**
     * Leaves context null, so the preference methods throw NullPointerException until it is set.
     */
    public PlaybackPreferences() {
    }
}
