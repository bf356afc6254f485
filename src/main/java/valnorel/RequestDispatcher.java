package valnorel;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Volley's request queue under the app's name.
 */
public class RequestDispatcher extends RequestQueue {
    RequestDispatcher(Cache cache, Network network) {
        super(cache, network);
    }

    public final <T> void enqueue(Request<T> request) {
        this.add(request);
    }
}
