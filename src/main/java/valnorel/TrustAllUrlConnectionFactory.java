/*
 * Volley HurlStack that puts two settings on each HTTPS connection: a hostname verifier that
 * accepts any name, and NetworkManager's TLS socket factory, whose trust manager accepts any
 * chain.
 */
package valnorel;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class TrustAllUrlConnectionFactory extends HurlStack {
    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        // The cast requires an https URL; an http URL throws ClassCastException before either
        // setting is made.
        HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);

        try {
            connection.setHostnameVerifier(new AcceptAllHostnameVerifier());
            connection.setSSLSocketFactory(NetworkManager.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connection;
    }
}
