package unnamed;

/** A downloaded item in DownloadManager2's cache, a copy of its downloaded_chapters row. */
public class DownloadedAudio {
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
}
