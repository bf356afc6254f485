package valnorel;

import com.android.volley.Response;

/**
 * Volley's response listener under the app's name.
 */
public interface ResponseListener<T> extends Response.Listener<T> {
}
