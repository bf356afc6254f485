package valnorel;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services' internal connection callbacks of a ClientState: connected,
 * failed, or suspended (with whether the disconnect was waiting on pending transforms).
 * ApiClientImpl and CompositeApiClient's two callback classes implement it.
 */
public interface ConnectionCallbacksListener {
    void onConnected(Bundle connectionHint);

    void onConnectionFailed(ConnectionResult result);

    void onConnectionSuspended(int cause, boolean isUserInitiatedDisconnect);
}
