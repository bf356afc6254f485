package valnorel;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply is delivered as text, as Volley's StringRequest does; subclasses give the
 * form fields in getParams.
 */
public class BaseRequest extends Request<String> {
    private final ResponseListener<String> listener;

    public BaseRequest(int method, String url, ResponseListener<String> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected RequestResult<String> parseNetworkResponse(RawResponse response) {
        try {
            return RequestResult.success(new String(response.body, HeaderUtils.charsetName(response.headers)), HeaderUtils.cacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return RequestResult.success(new String(response.body), HeaderUtils.cacheEntry(response));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }
}
