/*
 * Static string helpers built on BASE_URL; sanitizeUrl and toUrl return null for null input.
 */
package unnamed;

import android.net.Uri;

/**
 * URLs of the images API. The API's address ships with the app in BASE_URL.
 */
public final class ImagesApiUrls {
    public static final String BASE_URL = "https://images.example/";

    /** Trims the URL and encodes the spaces in it. */
    public static String sanitizeUrl(String url) {
        // Only spaces are encoded: " a b.jpg " becomes "a%20b.jpg", and any other character passes
        // through unchanged.
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    /** The stats request that counts one "view" or "download" of the image with this id. */
    public static String buildApiUrl(String action, String id) {
        // Uri.Builder percent-encodes action and id, so either may contain any characters.
        return Uri.parse(BASE_URL + "api/estadisticas.php").buildUpon()
                .appendQueryParameter("action", action)
                .appendQueryParameter("id", id)
                .build().toString();
    }

    /** An image path of the API as an absolute URL; absolute URLs stay as they are. */
    public static String toUrl(String path) {
        if (path == null || path.contains("://")) return path;
        // One leading slash is dropped so it does not double the slash that ends BASE_URL:
        // "/img/x.jpg" becomes BASE_URL + "img/x.jpg".
        return BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }
}
