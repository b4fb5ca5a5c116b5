/*
 * Static Android graphics helpers: reading the system display density, closing a resource quietly,
 * resizing a bitmap, and trimming a Path to a fractional, offset window of its length. trimPath
 * borrows its PathMeasure and two scratch Paths from the shared pools instead of allocating them
 * on each call. It then rewrites the caller's Path in place.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class GraphicsUtils {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public static final ThreadLocalPool MEASURE_CACHE = new ThreadLocalPool(8);
    public static final ThreadLocalPool SEGMENT_CACHE = new ThreadLocalPool(9);
    public static final ThreadLocalPool TEMP_PATH_CACHE = new ThreadLocalPool(10);
    public static final ThreadLocalPool SCRATCH_PATH_CACHE = new ThreadLocalPool(11);
    public static final float HALF_SQRT2 = (float) (Math.sqrt(2.0d) / 2.0d);

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Runtime exceptions from close are rethrown, and only checked exceptions are dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the same bitmap when its size already matches. Otherwise the input is recycled, so
     * the caller must use only the returned bitmap afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return scaledBitmap;
    }

    // Trims the path to the fractional range between the two bounds, shifted by offset and wrapped around its length.
    public static void trimPath(Path path, float after, float before, float offset) {
        PathMeasure pathMeasure = (PathMeasure) MEASURE_CACHE.get();
        Path segment = (Path) SEGMENT_CACHE.get();
        Path extra = (Path) TEMP_PATH_CACHE.get();
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // Leaves the path untouched for the full range (after 1, before 0), for a path shorter
        // than one unit, or when the bounds differ by about one.
        if ((after == 1.0f && before == 0.0f) || length < 1.0f || Math.abs((before - after) - 1.0f) < 0.01d) {
            return;
        }
        float min = Math.min(after * length, before * length);
        float max = Math.max(after * length, before * length);
        float shift = offset * length;
        float start = min + shift;
        float end = max + shift;
        // Example: length 100, bounds 0.2 and 0.5, offset 1.0 give start 120 and end 150, and both
        // wrap to 20 and 50.
        if (start >= length && end >= length) {
            start = FloatMath.floorMod(start, length);
            end = FloatMath.floorMod(end, length);
        }
        if (start < 0.0f) {
            start = FloatMath.floorMod(start, length);
        }
        if (end < 0.0f) {
            end = FloatMath.floorMod(end, length);
        }
        if (start == end) {
            path.reset();
            return;
        }
        // A window that wraps, such as start 80 and end 30, becomes start -20 so that it crosses
        // the path's origin.
        if (start >= end) {
            start -= length;
        }
        segment.reset();
        pathMeasure.getSegment(start, end, segment, true);
        // getSegment clamps distances outside 0 to length. An end past the length, such as 90 to
        // 130, therefore adds 0 to 30 as a second piece, and a negative start adds start plus
        // length up to the end.
        if (end > length) {
            extra.reset();
            pathMeasure.getSegment(0.0f, end % length, extra, true);
            segment.addPath(extra);
        } else if (start < 0.0f) {
            extra.reset();
            pathMeasure.getSegment(start + length, length, extra, true);
            segment.addPath(extra);
        }
        path.set(segment);
    }
}
