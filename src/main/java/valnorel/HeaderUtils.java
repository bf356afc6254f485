package valnorel;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Volley's header parser under the names the requests use.
 */
final class HeaderUtils extends HttpHeaderParser {
    static String charsetName(Map<String, String> headers) {
        return parseCharset(headers);
    }

    static Cache.Entry cacheEntry(NetworkResponse response) {
        return parseCacheHeaders(response);
    }
}
