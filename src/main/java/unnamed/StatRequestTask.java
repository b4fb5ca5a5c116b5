/*
 * Sends one stats request for an image and applies the answer in two steps. A kind 1 instance does
 * the network read, then posts a kind 0 copy holding the response body to the activity's main
 * thread. Only kind 0 touches the activity's count arrays and views, so all UI writes stay on the
 * main thread.
 */
package unnamed;

import android.util.Log;

import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * One view or download stat of the image viewer. Kind 1 runs off the main thread: requests the
 * stats URL and hands the answer to the main thread as kind 0, which takes the image's new count
 * ("view_count" or "download_count" of the answer) and shows it if the image is on screen.
 * Failures are only logged.
 */
public final class StatRequestTask implements Runnable {
    public final VerImagenesActividad activity;
    public final String url;
    public final int position;
    public final boolean isView;
    public final int kind;

    public StatRequestTask(VerImagenesActividad activity, String url, int position, boolean isView, int kind) {
        this.activity = activity;
        this.url = url;
        this.position = position;
        this.isView = isView;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 15 s to connect and 15 s for each read; a timeout throws and ends in
                    // the log call below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any answer other than 200, even another 2xx code, returns without a UI
                    // update, and finally still disconnects.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return;
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream input = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = input.read(buffer)) != -1) body.write(buffer, 0, n);
                    }
                    // For kind 0 the url field carries the answer.
                    activity.runOnUiThread(new StatRequestTask(activity, body.toString("UTF-8"), position, isView, 0));
                } catch (Exception e) {
                    Log.w("VerImagenesActividad", "No se pudo registrar la estadística", e);
                } finally {
                    if (connection != null) connection.disconnect();
                }
                break;
            }
            default:
                try {
                    // Here url holds the response body; invalid JSON or a missing count key throws
                    // and is logged, and the arrays stay as they were.
                    JSONObject counts = new JSONObject(url);
                    if (isView) {
                        // A position outside the array throws ArrayIndexOutOfBoundsException,
                        // which the same catch logs.
                        activity.imageViewsArray[position] = counts.getInt("view_count");
                    } else {
                        activity.imageDownloadsArray[position] = counts.getInt("download_count");
                    }
                    // Only the page on screen is redrawn; for any other page, only the stored
                    // count changes.
                    if (activity.viewPager != null && activity.viewPager.getCurrentItem() == position) {
                        activity.updateStats(position);
                    }
                } catch (Exception e) {
                    Log.w("VerImagenesActividad", "Respuesta de estadística no válida", e);
                }
        }
    }
}
