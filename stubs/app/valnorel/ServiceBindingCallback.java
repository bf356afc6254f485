package valnorel;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services' service binding callback: a client reports the result of
 * binding its service.
 */
public interface ServiceBindingCallback {
    void onServiceBinding(ConnectionResult result);
}
