package valnorel;

import android.os.Bundle;

/**
 * Stands in for Google Play services' GoogleApiClient.ConnectionCallbacks: connected (with an
 * optional hint) and connection suspended (with its cause).
 */
public interface ClientListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
