/*
 * Loads bitmaps for image views from app assets, local files or HTTPS URLs. Decoded bitmaps go
 * into a shared memory cache and downloaded bytes into a size-limited disk cache. display tags the
 * view with its source key and shows a cached bitmap at once, or else queues an ImageLoadTask on a
 * four-thread pool. load chooses the source by URL prefix, and remote images go through
 * downloadBitmap, which writes under a per-file lock, renames the result into the cache and trims
 * the oldest files. Every decode reads the bounds first, then samples down with
 * calculateInSampleSize.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import biblia.cristiana.audio.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader {
    /**
     * Capacity is one eighth of the maximum heap counted in KiB, but never below 4096; e.g. a 256
     * MB heap gives 262144 / 8 = 32768.
     */
    public static final BitmapMemoryCache memoryCache =
            new BitmapMemoryCache(Math.max(4096, (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)));
    /**
     * At most four loads run at once; further tasks wait in the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cap on one download, checked both against the declared content length and against the bytes
     * actually read.
     */
    private static final int MAX_REMOTE_BYTES = 10 * 1024 * 1024;
    /**
     * Limit for the whole cache directory, enforced by trimDiskCache after each completed
     * download.
     */
    private static final int MAX_DISK_CACHE_BYTES = 50 * 1024 * 1024;

    public static void display(Context context, String url, ImageView view,
                               int errorRes, ProgressBinding binding) {
        // With no context or view there is nothing to load into, but the progress bar is still
        // hidden.
        if (context == null || view == null) {
            if (binding != null) ((ProgressBar) binding.progressView).setVisibility(View.GONE);
            return;
        }

        Context appContext = context.getApplicationContext();
        // A null URL becomes an empty key, which load answers with no bitmap.
        String sourceKey = url == null ? "" : url.trim();
        // The tag records the source this view was last asked to show, so a reused view carries
        // its newest request.
        view.setTag(R.id.cristiana_image_loader_source, sourceKey);
        // The error image also serves as the placeholder while the load runs; 0 means no image is
        // set.
        if (errorRes != 0) {
            view.setImageResource(errorRes);
        }

        Bitmap memory = (Bitmap) memoryCache.get(sourceKey);
        if (memory != null) {
            view.setImageBitmap(memory);
            if (binding != null) ((ProgressBar) binding.progressView).setVisibility(View.GONE);
            return;
        }

        // View size is read now, on the calling thread; a view not yet laid out reports 0, which
        // calculateInSampleSize treats as no target size.
        executor.execute(new ImageLoadTask(appContext, sourceKey, view.getWidth(), view.getHeight(), view, binding, errorRes));
    }

    public static Bitmap load(Context context, String url, int reqWidth, int reqHeight) {
        // An empty key means no source, so nothing is decoded or cached.
        if (url.isEmpty()) return null;

        Bitmap memory = (Bitmap) memoryCache.get(url);
        if (memory != null) return memory;

        Bitmap bitmap;
        try {
            if (url.startsWith("file:///android_asset/")) {
                bitmap = decodeAssetBitmap(context.getAssets(),
                        url.substring("file:///android_asset/".length()),
                        reqWidth, reqHeight);
            } else if (url.startsWith("https://")) {
                bitmap = downloadBitmap(context, url, reqWidth, reqHeight);
            } else if (url.startsWith("http://")) {
                Log.w("ImageLoader", "Se rechazó una imagen HTTP sin cifrado: " + url);
                return null;
            } else {
                String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
                bitmap = decodeFileBitmap(reqWidth, path, reqHeight);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("ImageLoader", "No se pudo cargar la imagen", e);
            return null;
        }

        // Only successful decodes are cached, keyed by the URL string alone, so a later request at
        // another size gets the same bitmap.
        if (bitmap != null) memoryCache.put(url, bitmap);
        return bitmap;
    }

    public static Bitmap downloadBitmap(Context context, String url, int reqWidth, int reqHeight)
            throws IOException {
        File cacheDir = new File(context.getCacheDir(), "image_loader");
        // A failed mkdirs is only logged; the file write further down then fails with an
        // IOException.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.w("ImageLoader", "No se pudo crear la caché de imágenes");
        }
        // The file name is the hex SHA-256 of the URL, so each URL maps to one fixed cache file.
        File cached = new File(cacheDir, sha256(url) + ".img");
        // First check runs without the lock; touching the file time marks it recently used for
        // trimDiskCache's oldest-first order.
        Bitmap disk = decodeFileBitmap(reqWidth, cached.getAbsolutePath(), reqHeight);
        if (disk != null) {
            cached.setLastModified(System.currentTimeMillis());
            return disk;
        }

        // Serializa las descargas que escriben en el mismo archivo de caché.
        synchronized (cached.getAbsolutePath().intern()) {
            // Checked again inside the lock, since another thread may have finished this same
            // download while this one waited.
            disk = decodeFileBitmap(reqWidth, cached.getAbsolutePath(), reqHeight);
            if (disk != null) {
                cached.setLastModified(System.currentTimeMillis());
                return disk;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(15_000);
                connection.setReadTimeout(20_000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept", "image/*");
                // Any status other than 200 yields null and nothing is cached.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                // An unknown length reports -1 and passes here; the read loop enforces the cap on
                // the real byte count.
                if (connection.getContentLength() > MAX_REMOTE_BYTES) {
                    Log.w("ImageLoader", "Imagen demasiado grande: " + url);
                    return null;
                }

                // Bytes go to a .part file first, so the cache name only ever holds a file that
                // was written completely.
                File temporary = new File(cached.getParentFile(), cached.getName() + ".part");
                try (InputStream input = new BufferedInputStream(connection.getInputStream());
                     OutputStream output = new BufferedOutputStream(new FileOutputStream(temporary))) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    int totalBytes = 0;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        totalBytes += bytesRead;
                        // Going over the cap throws an IOException, which load logs and turns into
                        // null.
                        if (totalBytes > MAX_REMOTE_BYTES) {
                            throw new IOException("Imagen remota excede el límite");
                        }
                        output.write(buffer, 0, bytesRead);
                    }
                }
                // If the rename fails, the temporary file is removed and null is returned.
                if (!temporary.renameTo(cached)) {
                    temporary.delete();
                    return null;
                }
                // Trimming runs after the rename, so the new file counts toward the total but,
                // being newest, is deleted last.
                trimDiskCache(cached.getParentFile());
                return decodeFileBitmap(reqWidth, cached.getAbsolutePath(), reqHeight);
            } finally {
                // The connection is released on every way out of the try, early returns and
                // exceptions included.
                connection.disconnect();
            }
        }
    }

    private static void trimDiskCache(File directory) {
        File[] files = directory.listFiles();
        if (files == null) return;
        // Only regular files are summed; if the total already fits, nothing is deleted.
        long total = 0;
        for (File file : files) if (file.isFile()) total += file.length();
        if (total <= MAX_DISK_CACHE_BYTES) return;

        // Oldest modification time first, deleting until the total fits; e.g. 52 MB with a 3 MB
        // oldest file drops to 49 MB and stops there.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= MAX_DISK_CACHE_BYTES) break;
            if (!file.isFile()) continue;
            total -= file.length();
            file.delete();
        }
    }

    public static Bitmap decodeAssetBitmap(AssetManager assetManager, String assetPath,
                                           int reqWidth, int reqHeight) throws IOException {
        // The first pass reads only dimensions; the asset is opened a second time because the
        // first stream has been consumed.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream input = assetManager.open(assetPath)) {
            BitmapFactory.decodeStream(input, null, bounds);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight);
        try (InputStream input = assetManager.open(assetPath)) {
            return BitmapFactory.decodeStream(input, null, options);
        }
    }

    public static Bitmap decodeFileBitmap(int reqWidth, String path, int reqHeight) {
        if (path == null) return null;

        File imageFile = new File(path);
        // A missing path or a directory yields null, which downloadBitmap treats as a cache miss.
        if (!imageFile.isFile()) return null;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = bounds.outHeight;
        final int width = bounds.outWidth;
        // Bounds that failed to decode report non-positive sizes, so sampling stays at 1.
        if (height <= 0 || width <= 0) return 1;

        // Limita el bitmap decodificado a 4096 * 4096 píxeles como máximo.
        while ((long) (width / inSampleSize) * (height / inSampleSize) > 4096L * 4096L) {
            // e.g. 8000x6000 is 48M pixels; at 2 it is 4000x3000 = 12M, under 16.7M, so 2 is kept.
            inSampleSize *= 2;
        }

        // With no target size only the pixel cap applies.
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;

        // Doubles while the next halving still covers the target on both axes; e.g. 4000x3000 for
        // 500x500: 4 gives 1000x750, 8 gives a height of 375, so 4.
        while ((width / (inSampleSize * 2)) >= reqWidth
                && (height / (inSampleSize * 2)) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static String sha256(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder output = new StringBuilder(hash.length * 2);
            // Each byte becomes two lowercase hex digits, giving a 64-character name.
            for (byte item : hash) output.append(String.format("%02x", item));
            return output.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 no disponible", e);
        }
    }
}
