/*
 * Volley string request whose getParams returns the params map that subclasses assign.
 */
package valnorel;

import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ParamsRequest extends StringRequest {
    protected Map<String, String> params;

    @Override
    protected final Map<String, String> getParams() {
        return this.params;
    }

    protected ParamsRequest() {
        // Built as a GET with no URL and no listeners.
        super(Method.GET, null, null, null);
    }
}
