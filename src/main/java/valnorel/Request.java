package valnorel;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * Volley's request under the app's name: the reply is handed to subclasses as a RawResponse and
 * comes back as a RequestResult.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {
    public Request(int method, String url, ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    protected abstract RequestResult<T> parseNetworkResponse(RawResponse response);

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        return this.parseNetworkResponse(new RawResponse(response)).response;
    }
}
