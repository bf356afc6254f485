package valnorel;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Builds and starts a request queue as Volley.newRequestQueue does, with the connection factory
 * that decides how HTTPS certificates are checked.
 */
final class RequestQueueFactory {
    private RequestQueueFactory() {
    }

    static RequestQueue create(Context context) {
        // A plain HurlStack, so HTTPS certificates are checked by the platform's defaults.
        return createWithFactory(context, new HurlStack());
    }

    static RequestQueue createWithFactory(Context context, HurlStack factory) {
        // The cache sits in the "volley" folder of the app's cache dir. Every request goes through
        // the given stack.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(factory));
        // The queue is started here, so callers get one whose dispatchers already run.
        queue.start();
        return queue;
    }
}
