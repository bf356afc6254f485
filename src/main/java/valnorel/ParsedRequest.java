/*
 * Volley request that reads an XML response into the given class with Simple XML's Persister and
 * hands the object to a ResponseListener. A body containing an <error> element becomes a
 * ServerException carrying that element's text. That exception, like any other parse failure,
 * reaches the error listener as a ParseError. The constructor with the extra byte differs only in
 * making the request a POST.
 */
package valnorel;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.core.Persister;

public class ParsedRequest<T> extends Request<T> {
    private final Class<T> responseClass;
    private final ResponseListener<T> listener;

    public ParsedRequest(String url, Class<T> responseClass, ResponseListener<T> listener, ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.responseClass = responseClass;
        this.listener = listener;
    }

    /**
     * Choosing this overload makes the request a POST; everything else matches the GET
     * constructor.
     */
    public ParsedRequest(String url, Class<T> responseClass, ResponseListener<T> listener, ErrorListener errorListener, byte postFlag) {
        super(Method.POST, url, errorListener);
        this.responseClass = responseClass;
        this.listener = listener;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in Content-Type, falling back to HttpHeaderParser's
            // default when none is given.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (text.contains("<error>")) {
                // Newlines are removed first because "." doesn't match them, and the lazy group
                // stops at the first closing tag. Example: "<r><error>Bad\nlogin</error></r>"
                // gives "Badlogin".
                Matcher m = Pattern.compile("<error>(.+?)</error>").matcher(text.replace("\n", ""));
                // If "<error>" appears without a closed pair holding text, find fails and group
                // throws IllegalStateException, which also ends as a ParseError.
                m.find();
                throw new ServerException(m.group(1));
            } else {
                // The cache entry is built from the response headers, so Volley's cache follows
                // them.
                return Response.success(new Persister().read(this.responseClass, text), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected final void deliverResponse(T response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        this.listener.onResponse(response);
    }
}
