package valnorel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stores results in owner.anonResult and re-evaluates the combined state under owner.lock.
 */
class AnonClientCallbacks implements ConnectionCallbacksListener {
    final CompositeApiClient owner;

    AnonClientCallbacks(CompositeApiClient compositeApiClient) {
        this.owner = compositeApiClient;
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean isUserInitiatedDisconnect) {
        this.owner.lock.lock();
        try {
            // The first suspension is forwarded to baseClient unless authResult has succeeded. In
            // that case it is marked handled and authClient is suspended, so the next suspension
            // is forwarded and clears both results.
            if (this.owner.suspendHandled || this.owner.authResult == null || !this.owner.authResult.isSuccess()) {
                this.owner.suspendHandled = false;
                this.owner.baseClient.onConnectionSuspended(cause, isUserInitiatedDisconnect);
                this.owner.authResult = null;
                this.owner.anonResult = null;
                return;
            }
            this.owner.suspendHandled = true;
            this.owner.authClient.suspend(cause);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        this.owner.lock.lock();
        try {
            this.owner.anonResult = result;
            CompositeApiClient.checkConnectionResults(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        this.owner.lock.lock();
        try {
            // The first hint becomes the bundle itself, and later hints are merged into it. A null
            // hint leaves the bundle unchanged.
            if (this.owner.connectionBundle == null) {
                this.owner.connectionBundle = connectionHint;
            } else if (connectionHint != null) {
                this.owner.connectionBundle.putAll(connectionHint);
            }
            this.owner.anonResult = ConnectionResult.RESULT_SUCCESS;
            CompositeApiClient.checkConnectionResults(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }
}
