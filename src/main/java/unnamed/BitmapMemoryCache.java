package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ImageLoader's memory cache: bitmaps by source, sized in KiB.
 */
public final class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public BitmapMemoryCache(int maxKiB) {
        super(maxKiB);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return Math.max(1, bitmap.getByteCount() / 1024);
    }
}
