/*
 * Mutable holder for one audio item. Callers copy its fields in and out one at a time, as
 * ContentRepository does when it reads download entries and writes JSON.
 */
package unnamed;

import java.io.Serializable;

/**
 * One audio item (a chapter of a book). Serializable, because it travels in intent extras and in the
 * player's bundle. Each meaning has one field; the names are the ones the callers use most:
 * id (item_id), title (item_name), subtitle (item_description), fileName (download_name, the mp3 base
 * name), audioUrl (item_file: the URL, or the local path once downloaded), thumbnail (item_image),
 * duration, chapterFilePath (lyrics_file), categoryId, categoryName, categoryImage (the book), status
 * (0 none, 3 downloading, 6 done), progress (0-100), downloading (row shows the spinner) and saved
 * (downloaded).
 */
public class ContentItem implements Serializable {
    public String id;
    public String title;
    public String subtitle;
    public String fileName;
    public String audioUrl;
    public String thumbnail;
    public String duration;
    public String chapterFilePath;
    public String categoryId;
    public String categoryName;
    public String categoryImage;
    public int status;
    public int progress;
    /**
     * Nothing here keeps status, downloading and saved consistent with each other, so each caller
     * must set them together.
     */
    public boolean downloading;
    public boolean saved;
    // not persisted
    public String assetKey;
    public String assetPath;
    public String length;
    public String size;
    /**
     * position, chapterIndex and order default to 0, so an unset value looks the same as the first
     * slot.
     */
    public int position;
    public int chapterIndex;
    public int order;

    /**
     * Every field starts at its Java default: null strings, zero ints and false flags.
     */
    public ContentItem() {
    }
}
