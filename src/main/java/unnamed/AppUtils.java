/*
 * Builds the recent-images URL by appending api/recientes.php to ImagesApiUrls.BASE_URL, so the
 * base needs a trailing slash.
 */
package unnamed;

/**
 * The recent-images list of the images API.
 */
public final class AppUtils {
    /** The URL of the recent-images list ({"ArteBiblico": [...]}). */
    public static String recentListUrl() {
        return ImagesApiUrls.BASE_URL + "api/recientes.php";
    }
}
