/*
 * Plain mutable holder with no logic: the path and key fields start null, while position and
 * chapterIndex default to zero.
 */
package unnamed;

/** A finished download as DownloadService hands it to the index (see DownloadDbTask kind 1). */
public class DownloadedItem {
    public String id;
    public String assetKey;
    public String assetPath;
    public String filePath;
    public String compressFilePath;
    public String assetImageKey;
    public String title;
    public int position;
    public String bookIndex;
    public String chapterFilePath;
    public int chapterIndex;
}
