/*
 * Downloads an image over HTTP, decodes it into a Bitmap and compresses it into a file in a
 * subfolder of the app's external pictures directory. It then asks the media scanner to index that
 * file. The outcome is posted to the activity's UI thread through SaveResultNotifier, together
 * with showResult and requestCode: the saved File on success, or null on any failure. run blocks
 * on network and disk I/O while it works.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import biblia.cristiana.audio.R;

import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageSaveTask implements Runnable {
    public final VerImagenesActividad activity;
    public final String url;
    public final String fileName;
    public final Bitmap.CompressFormat format;
    public final int quality;
    public final boolean showResult;
    public final int requestCode;

    public ImageSaveTask(VerImagenesActividad activity, String url, String fileName,
                  Bitmap.CompressFormat format, int quality, boolean showResult, int requestCode) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.format = format;
        this.quality = quality;
        this.showResult = showResult;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        File savedFile = null;
        HttpURLConnection conexion = null;
        Bitmap bitmap = null;
        try {
            URL urlObj = new URL(url);
            conexion = (HttpURLConnection) urlObj.openConnection();
            // Connect and read are each capped at 15000 ms, so a stalled server ends in an
            // exception rather than blocking the thread indefinitely.
            conexion.setConnectTimeout(15000);
            conexion.setReadTimeout(15000);
            conexion.setDoInput(true);
            conexion.connect();

            // Only 2xx statuses are decoded. Any other status skips saving and reports null
            // without logging.
            if (conexion.getResponseCode() >= 200 && conexion.getResponseCode() < 300) {
                try (InputStream input = conexion.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and the null check
                    // below catches that case.
                    bitmap = BitmapFactory.decodeStream(input);
                }

                // Any failure below leaves savedFile null; the result is still reported on the UI thread
                guardar:
                {
                    if (bitmap == null || bitmap.isRecycled()) {
                        break guardar;
                    }

                    File carpetaDestino = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (carpetaDestino == null) {
                        break guardar;
                    }

                    // The subfolder name comes from a string resource. mkdirs creates the folder
                    // on first use.
                    carpetaDestino = new File(carpetaDestino,
                            activity.getResources().getString(R.string.cristiana_txt_saved_folder_name));

                    if (!carpetaDestino.exists()) {
                        if (!carpetaDestino.mkdirs()) {
                            break guardar;
                        }
                    }

                    String urlPath = urlObj.getPath();
                    // Keeps the last segment of the URL path. For example, fileName "img" with
                    // path "/a/b/photo.jpg" gives "img_photo.jpg". A path ending in '/' gives
                    // "img_".
                    String urlSuffix = urlPath.substring(urlPath.lastIndexOf('/') + 1);
                    File destinationFile = new File(carpetaDestino, fileName + "_" + urlSuffix);

                    try (FileOutputStream salida = new FileOutputStream(destinationFile)) {
                        // When compress returns false, the method leaves the block and savedFile
                        // stays null, even though the output file was already opened.
                        boolean guardado = bitmap.compress(format, quality, salida);
                        if (!guardado) {
                            break guardar;
                        }
                    }

                    MediaScannerConnection.scanFile(activity,
                            new String[]{destinationFile.toString()}, null, null);
                    savedFile = destinationFile;
                }
            }
        } catch (Exception exception) {
            Log.e("VerImagenesActividad", "No se pudo guardar la imagen", exception);
        } finally {
            // Recycles the bitmap on every path, after any write, so its pixel memory is released
            // even when saving fails or throws.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (conexion != null) {
                conexion.disconnect();
            }
        }

        // Runs after the finally block, so a caught exception still produces a notification, with
        // a null file.
        activity.runOnUiThread(new SaveResultNotifier(activity, savedFile, showResult, requestCode));
    }

}
