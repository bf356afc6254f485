package valnorel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class TrustAllUrlConnectionFactory extends UrlConnectionFactory {
    @Override
    protected final HttpURLConnection openConnection(URL url) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) super.openConnection(url);

        try {
            connection.setHostnameVerifier(new AcceptAllHostnameVerifier());
            connection.setSSLSocketFactory(NetworkManager.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connection;
    }
}
