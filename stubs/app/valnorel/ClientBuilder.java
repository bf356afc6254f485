package valnorel;

import android.content.Context;
import android.os.Looper;

/**
 * Stands in for Google Play services' Api.AbstractClientBuilder: builds an API's client on the
 * given looper with the settings, options and connection listeners.
 */
public abstract class ClientBuilder<T extends Client, O> {
    public abstract T buildClient(Context context, Looper looper, ClientConfig settings, O options, ClientListener connectionListener, ConnectionFailedListener failedListener);
}
