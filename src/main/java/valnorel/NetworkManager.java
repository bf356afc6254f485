/*
 * Holds three Volley request queues and an image loader. One is a default queue. The second
 * installs a socket factory whose trust manager accepts any chain, plus an accept-any hostname
 * verifier. The third uses a socket factory from TlsSocketFactoryProvider with the same verifier.
 * The constructor creates every queue through its getter, and the image loader shares the default
 * queue with a BitmapCache. getSocketFactory supplies the factory that the second queue installs
 * on each connection.
 */
package valnorel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.valnorel.android.phone.ValnorelApp;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class NetworkManager {
    private RequestQueue requestQueue;
    private RequestQueue trustAllQueue;
    private RequestQueue pinnedQueue;
    private ImageLoader imageLoader;
    private ValnorelApp app;
    /**
     * Built during class initialization, so ValnorelApp.getInstance() must already return the app
     * when NetworkManager is first touched.
     */
    private static final NetworkManager instance = new NetworkManager();

    public NetworkManager() {
        this.app = ValnorelApp.getInstance();
        // Each getter creates its queue only while the field is null, so these calls build all
        // three queues here and later calls reuse them.
        this.requestQueue = this.getRequestQueue();
        this.trustAllQueue = this.getTrustAllQueue();
        this.pinnedQueue = this.getPinnedQueue();
        this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache(this));
    }

    public static NetworkManager getInstance() {
        // The instance exists from class initialization, so this returns the same object on every
        // call.
        synchronized (instance) {
            return instance;
        }
    }

    private RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = RequestQueueFactory.create(this.app);
        }

        return this.requestQueue;
    }

    public final <T> void addToRequestQueue(Request<T> request) {
        this.getRequestQueue().add(request);
    }

    public final ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    private RequestQueue getTrustAllQueue() {
        if (this.trustAllQueue == null) {
            this.trustAllQueue = RequestQueueFactory.createWithFactory(this.app, new TrustAllUrlConnectionFactory());
        }

        return this.trustAllQueue;
    }

    public final <T> void addToTrustAllQueue(Request<T> request) {
        this.getTrustAllQueue().add(request);
    }

    private RequestQueue getPinnedQueue() {
        if (this.pinnedQueue == null) {
            this.pinnedQueue = RequestQueueFactory.createWithFactory(this.app, new PinnedUrlConnectionFactory());
        }

        return this.pinnedQueue;
    }

    public final <T> void addToPinnedQueue(Request<T> request) {
        this.getPinnedQueue().add(request);
    }

    static SSLSocketFactory getSocketFactory() {
        SSLSocketFactory factory = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source make the JDK use its defaults; the single
            // trust manager's checks never throw.
            sslContext.init(null, new TrustManager[]{new TrustAllX509Manager()}, null);
            factory = sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException ignored) {
        }

        // Returns null if TLS is unavailable or init fails. setSSLSocketFactory then throws in
        // TrustAllUrlConnectionFactory, whose catch leaves the connection's default factory in
        // place.
        return factory;
    }
}
