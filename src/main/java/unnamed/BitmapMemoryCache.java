/*
 * Bounds the in-memory bitmap cache by the total kilobytes of its bitmaps rather than by entry
 * count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ImageLoader's memory cache: an LruCache of bitmaps by URL, sized in KiB.
 */
public final class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public BitmapMemoryCache(int maxKiB) {
        super(maxKiB);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division makes a bitmap under 1024 bytes count as 0 KiB.
        return value.getByteCount() / 1024;
    }
}
