package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the recent-images list of the images API.
 */
public final class AppUtils {
    /** True when a network connection is up, so the recent list can be downloaded. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The URL of the recent-images list ({"ArteBiblico": [...]}). */
    public static String recentListUrl() {
        return ImagesApiUrls.BASE_URL + "api/recientes.php";
    }
}
