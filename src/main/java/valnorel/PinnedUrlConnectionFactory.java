/*
 * Volley HurlStack that gives each HTTPS connection a socket factory from TlsSocketFactoryProvider
 * and a hostname verifier that accepts every name. SecureRequest uses its queue for trusted hosts
 * whose record has the error flag.
 */
package valnorel;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class PinnedUrlConnectionFactory extends HurlStack {
    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        // The cast requires an https URL; a plain http URL throws ClassCastException here.
        HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
        TlsSocketFactoryProvider factory = new TlsSocketFactoryProvider();

        try {
            connection.setHostnameVerifier(new AcceptAllHostnameVerifier());
            connection.setSSLSocketFactory(factory.getSocketFactory());
        } catch (Exception e) {
            // On failure the stack trace is printed and the connection is returned with whatever
            // settings were applied before the exception.
            e.printStackTrace();
        }

        return connection;
    }
}
