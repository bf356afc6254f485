/*
 * Image cache for Volley's ImageLoader that stores bitmaps by key in a SizedCache; NetworkManager
 * builds one and hands it to its loader.
 */
package valnorel;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class BitmapCache implements ImageLoader.ImageCache {
    private final SizedCache<String, Bitmap> cache;
    int maxSize;

    final NetworkManager manager;

    BitmapCache(NetworkManager manager) {
        this.manager = manager;
        // maxSize must be assigned before the next line, which passes it to SizedCache as the
        // cache's size.
        this.maxSize = 4194304;
        this.cache = new SizedCache<>(this.maxSize);
    }

    @Override
    public final Bitmap getBitmap(String key) {
        return this.cache.get(key);
    }

    @Override
    public final void putBitmap(String key, Bitmap bitmap) {
        this.cache.put(key, bitmap);
    }
}
