package valnorel;

import com.android.volley.NetworkResponse;

/**
 * Volley's network reply, with its data also under the name body.
 */
public class RawResponse extends NetworkResponse {
    public final byte[] body;

    RawResponse(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
        this.body = response.data;
    }
}
