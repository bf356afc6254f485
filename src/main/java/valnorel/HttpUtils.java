/*
 * Blocking HTTP helpers on one shared OkHttp client, plus host extraction from a URL string.
 */
package valnorel;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static String fetchText(String url) throws IOException {
        // Runs synchronously on the calling thread and reads the whole body into a string, so on
        // Android it must stay off the main thread.
        return client.newCall((new Request.Builder()).url(url).build()).execute().body().string();
    }

    public static Response fetchResponse(String url, CacheControl cacheControl) throws IOException {
        // Returns the open Response; the caller owns it and must close it to release the
        // connection.
        return client.newCall((new Request.Builder()).url(url).cacheControl(cacheControl).build()).execute();
    }

    public static String extractHost(String url) throws URISyntaxException {
        String host = (new URI(url)).getHost();
        // A URI with no host part, such as a relative path, gives "" rather than null, so callers
        // can compare it without a null check.
        if (host == null) {
            host = "";
        }

        return host;
    }
}
