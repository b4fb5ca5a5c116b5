/*
 * Plain holder with one public String per column; every field starts null and nothing here checks
 * or converts values, so duration stays text.
 */
package unnamed;

/** One row of the downloaded_chapters table (itemId is the key). */
public class DownloadedChapterRow {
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
