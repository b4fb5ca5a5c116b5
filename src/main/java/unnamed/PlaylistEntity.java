/*
 * Plain mutable holder for one playlist's id, name and serialized song list.
 */
package unnamed;

/** One row of the playlists table: songsJson is a JSON array of items in the AudioJson form. */
public class PlaylistEntity {
    public int id;
    public String name;
    public String songsJson;
}
