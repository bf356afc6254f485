package valnorel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley's error listener under the app's name: every error arrives as a RequestError.
 */
public interface ErrorListener extends Response.ErrorListener {
    void onError(RequestError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        // A RequestError is passed on as is; any other VolleyError is wrapped first.
        this.onError(error instanceof RequestError ? (RequestError) error : new RequestError(error));
    }
}
