package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps by key, sized in KiB. */
public final class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public BitmapMemoryCache(int maxKb) {
        super(maxKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
