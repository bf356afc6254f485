package valnorel;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services' GoogleApiClient.OnConnectionFailedListener.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
