package valnorel;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's in-memory image cache under the app's name.
 */
interface ImageMemoryCache extends ImageLoader.ImageCache {
}
