package unnamed;

import java.io.Serializable;

/**
 * One audio item (a chapter), as saved by PlaybackPreferences and handed on in intents.
 */
public class ContentItem implements Serializable {
    public String itemId;
    public String itemName;
    public String itemDescription;
    public String downloadName;
    public String itemFile;
    public String itemImage;
    public String duration;
    public String lyricsFile;
    public String categoryId;
    public String categoryName;
    public String categoryImage;
    public boolean isDownloading;
    public int progress;
    public int status;
    public boolean isDownloaded;
}
