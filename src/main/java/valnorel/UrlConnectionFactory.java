package valnorel;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley's HttpURLConnection stack; subclasses set up the connections it opens.
 */
class UrlConnectionFactory extends HurlStack {
    protected HttpURLConnection openConnection(URL url) throws IOException {
        return super.createConnection(url);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        return this.openConnection(url);
    }
}
