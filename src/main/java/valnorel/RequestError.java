package valnorel;

import com.android.volley.VolleyError;

/**
 * The error the app's listeners get; any other Volley error is handed over with its message.
 */
public class RequestError extends VolleyError {
    public RequestError(String message) {
        super(message);
    }

    RequestError(VolleyError error) {
        // The original Volley error becomes the cause, and only its message is copied.
        super(error.getMessage(), error);
    }
}
