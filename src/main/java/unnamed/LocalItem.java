/*
 * A plain holder for one chapter's catalogue columns. LocalContentLoader fills it from
 * audio_lista, and toContentItem copies it field by field.
 */
package unnamed;

/**
 * One chapter row of the audio catalogue (table audio_lista).
 */
public class LocalItem {
    public String id;
    public String title;
    public String subtitle;
    public String fileName;
    public String url;
    public String image;
    public String duration;
    public String lyricsFile;
    public int chapter;
}
