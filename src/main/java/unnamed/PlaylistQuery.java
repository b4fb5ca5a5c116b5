/*
 * Loads one playlist through the database's dao on whichever thread runs call(). Depending on
 * kind, it returns either the row itself or its songs parsed from the stored JSON.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

/** kind 0: the songs of a playlist; kind 1: the playlist row. */
public final class PlaylistQuery implements Callable {
    public final PlaylistDatabase db;
    public final int playlistId;
    public final int kind;

    public PlaylistQuery(PlaylistDatabase db, int playlistId, int kind) {
        this.db = db;
        this.playlistId = playlistId;
        this.kind = kind;
    }

    @Override
    public Object call() throws JSONException {
        PlaylistEntity playlist = db.dao.getById(playlistId);
        // Any kind other than 1 falls through to the song list, so kind 0 is never checked
        // explicitly.
        if (kind == 1) {
            return playlist;
        }
        // A missing playlist yields an empty list rather than null, while malformed JSON throws
        // JSONException out of call().
        return playlist == null ? new ArrayList() : AudioJson.parseList(new JSONArray(playlist.songsJson));
    }
}
