package valnorel;

import com.android.volley.ParseError;

/**
 * A reply that could not be parsed, or that the server marked as an error.
 */
public class ResponseParseError extends ParseError {
    public ResponseParseError(Throwable cause) {
        super(cause);
    }
}
