/*
 * A plain mutable record; unset string fields stay null and the counts stay 0.
 */
package unnamed;

/**
 * One image of the recent list: category, image URL, server id (blank when the item only comes
 * from the local table) and the view and download counts.
 */
public final class WallpaperItem {
    public String categoryName;
    public String image;
    public String id;
    public int viewCount;
    public int downloadCount;
}
