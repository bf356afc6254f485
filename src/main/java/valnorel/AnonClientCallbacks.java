package valnorel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stores results in owner.anonResult. The hint passed to onConnected is ignored.
 */
class AnonClientCallbacks implements ConnectionCallbacksListener {
    final CompositeApiClient owner;

    private AnonClientCallbacks(CompositeApiClient compositeApiClient) {
        this.owner = compositeApiClient;
    }

    AnonClientCallbacks(CompositeApiClient compositeApiClient, byte unused) {
        this(compositeApiClient);
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean isUserInitiatedDisconnect) {
        this.owner.lock.lock();
        try {
            // The first suspension marks suspendHandled and suspends anonClient. The next one,
            // from either callback class, is forwarded to baseClient and clears both results.
            if (this.owner.suspendHandled) {
                this.owner.suspendHandled = false;
                this.owner.baseClient.onConnectionSuspended(cause, isUserInitiatedDisconnect);
                this.owner.anonResult = null;
                this.owner.authResult = null;
                return;
            }
            this.owner.suspendHandled = true;
            this.owner.anonClient.suspend(cause);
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
            this.owner.anonResult = ConnectionResult.RESULT_SUCCESS;
            CompositeApiClient.checkConnectionResults(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }
}
