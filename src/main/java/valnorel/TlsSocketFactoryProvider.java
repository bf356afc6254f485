package valnorel;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Sockets for hosts that failed with SSLProtocolException and whose certificate the user
 * accepted: TLS 1.2 is asked for explicitly, and the certificate is not checked again.
 */
final class TlsSocketFactoryProvider {
    final SSLSocketFactory getSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // A platform without TLSv1.2 throws NoSuchAlgorithmException here.
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        // No key managers and the default randomness, so no client certificate is offered.
        sslContext.init(null, new TrustManager[]{new TrustAllX509Manager()}, null);
        return sslContext.getSocketFactory();
    }
}
