/*
 * Mutable holder that FavoritesDbHelper.findByUrl fills column by column.
 */
package unnamed;

/**
 * A row of tbl_favorite: the image's category name and URL.
 */
public final class FavoriteItem {
    public String title;
    public String url;
}
