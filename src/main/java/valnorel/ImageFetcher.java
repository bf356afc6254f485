package valnorel;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's image loader under the app's name.
 */
public class ImageFetcher extends ImageLoader {
    public ImageFetcher(RequestDispatcher queue, ImageMemoryCache cache) {
        super(queue, cache);
    }
}
