package valnorel;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Builds and starts a request queue as Volley.newRequestQueue does, with the connection factory
 * that decides how HTTPS certificates are checked.
 */
final class DispatcherFactory {
    private DispatcherFactory() {
    }

    static RequestDispatcher create(Context context) {
        return createWithFactory(context, new UrlConnectionFactory());
    }

    static RequestDispatcher createWithFactory(Context context, UrlConnectionFactory factory) {
        RequestDispatcher dispatcher = new RequestDispatcher(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(factory));
        dispatcher.start();
        return dispatcher;
    }
}
