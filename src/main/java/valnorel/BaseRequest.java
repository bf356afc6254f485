package valnorel;

import com.android.volley.toolbox.StringRequest;

/**
 * Volley's string request under the app's name; subclasses give the form fields in getParams.
 */
public class BaseRequest extends StringRequest {
    public BaseRequest(int method, String url, ResponseListener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
