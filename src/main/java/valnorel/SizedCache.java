package valnorel;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A least-recently-used cache whose size counts bitmaps by their bytes (other values count 1).
 */
class SizedCache<K, V> extends LruCache<K, V> {
    SizedCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(K key, V value) {
        // For bitmaps maxSize counts bytes. A 100x100 ARGB_8888 bitmap counts 40000.
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
    }
}
