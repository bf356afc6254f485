package valnorel;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The outcome of parsing a reply: Volley's Response, made by success or failure.
 */
public final class RequestResult<T> {
    final Response<T> response;

    private RequestResult(Response<T> response) {
        this.response = response;
    }

    public static <T> RequestResult<T> success(T result, Cache.Entry cacheEntry) {
        return new RequestResult<>(Response.success(result, cacheEntry));
    }

    public static <T> RequestResult<T> failure(VolleyError error) {
        return new RequestResult<>(Response.<T>error(error));
    }
}
