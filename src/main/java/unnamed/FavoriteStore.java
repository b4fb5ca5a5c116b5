/*
 * Creates one FavoritesDbHelper per store and passes null to findByUrl, which selects every row
 * instead of filtering.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The favourites grid's source: every row of tbl_favorite.
 */
public final class FavoriteStore {
    public final FavoritesDbHelper dbHelper;

    public FavoriteStore(Activity activity) {
        dbHelper = new FavoritesDbHelper(activity);
    }

    public ArrayList getFavorites() {
        return dbHelper.findByUrl(null);
    }
}
