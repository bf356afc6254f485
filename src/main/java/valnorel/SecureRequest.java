/*
 * Sends a GET whose XML response is parsed into a response class, choosing the Volley queue from
 * the certificate records stored for the URL's host. The URL, class, listeners and activity are
 * kept so SslErrorHandler can reopen the request in an HttpsCertDialog when a certificate error
 * comes back. Every queued request reports errors to that handler first, and the handler forwards
 * other errors to the caller's error listener.
 */
package valnorel;

import android.app.Activity;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.net.URISyntaxException;
import java.util.List;

public class SecureRequest {

    String url;
    Class responseClass;
    ResponseListener listener;
    ErrorListener errorListener;
    Activity activity;
    /**
     * Initialized before the constructor body runs, so it receives this early; the handler reads
     * the fields only later, when an error arrives.
     */
    ErrorListener errorHandler = new SslErrorHandler(this);

    public SecureRequest(String url, Class<?> responseClass, ResponseListener responseListener, ErrorListener errorListener, Activity activity) {
        this.url = url;
        this.responseClass = responseClass;
        this.listener = responseListener;
        this.activity = activity;
        this.errorListener = errorListener;
    }

    // Picks the request queue from the stored certificate data of the request's host.
    public final void execute() {
        try {
            String host = HttpUtils.extractHost(this.url);
            // The full record list is loaded and scanned in order, and the first record whose host
            // name equals the host decides the outcome.
            List<SslCertData> certData = ValnorelDatabase.getInstance().getAllSslCertData();

            for (int i = 0; i < certData.size(); i++) {
                SslCertData item = certData.get(i);

                if (host.equals(item.getHostName())) {
                    if (item.isTrusted()) {
                        // For a trusted host, the error flag sends the request to the
                        // pinned-factory queue; without it the request goes to the accept-any
                        // queue.
                        if (item.isError()) {
                            ParsedRequest<Object> request = new ParsedRequest<>(this.url, this.responseClass, this.listener, this.errorHandler);
                            ValnorelApp.getInstance().networkManager.addToPinnedQueue(request);
                            return;
                        } else {
                            ParsedRequest<Object> request = new ParsedRequest<>(this.url, this.responseClass, this.listener, this.errorHandler);
                            ValnorelApp.getInstance().networkManager.addToTrustAllQueue(request);
                            return;
                        }
                    } else {
                        // Untrusted host: nothing is sent, and the caller's listener gets a
                        // RequestError with the certificate_is_not_trusted text.
                        this.errorListener.onError(new RequestError(this.activity.getString(R.string.certificate_is_not_trusted)));
                        return;
                    }
                }
            }
        } catch (URISyntaxException e) {
            // An unparsable URL goes to the default queue, the same as a host with no matching
            // record.
            this.enqueueFallback();
            return;
        }
        // Reached when no record's host name matches the host.
        this.enqueueFallback();
    }

    private void enqueueFallback() {
        ParsedRequest<Object> request = new ParsedRequest<>(this.url, this.responseClass, this.listener, this.errorHandler);
        ValnorelApp.getInstance().networkManager.addToRequestQueue(request);
    }
}
