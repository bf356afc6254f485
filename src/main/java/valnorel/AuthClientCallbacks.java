/*
 * Receives connection events for authClient, the sign-in half of CompositeApiClient. Each event
 * updates the owner's shared fields while holding owner.lock. Results are then re-evaluated by the
 * owner, and suspensions are paired with the other half through suspendHandled.
 */
package valnorel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stores results in owner.authResult. The hint passed to onConnected is ignored.
 */
class AuthClientCallbacks implements ConnectionCallbacksListener {
    final CompositeApiClient owner;

    AuthClientCallbacks(CompositeApiClient compositeApiClient) {
        this.owner = compositeApiClient;
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean isUserInitiatedDisconnect) {
        this.owner.lock.lock();
        try {
            // Suspensions are paired through suspendHandled. The first one marks it and suspends
            // anonClient. The following one reaches baseClient, clears the flag and drops both
            // results, so the next connect starts from nothing.
            if (this.owner.suspendHandled) {
                this.owner.suspendHandled = false;
                this.owner.baseClient.onConnectionSuspended(cause, isUserInitiatedDisconnect);
                this.owner.authResult = null;
                this.owner.anonResult = null;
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
            this.owner.authResult = result;
            // Re-evaluation runs while the lock is still held, so checkConnectionResults reads
            // authResult and anonResult as one consistent pair.
            CompositeApiClient.checkConnectionResults(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        this.owner.lock.lock();
        try {
            // Stored as a plain success so checkConnectionResults can test it the same way as a
            // real failure result.
            this.owner.authResult = ConnectionResult.RESULT_SUCCESS;
            CompositeApiClient.checkConnectionResults(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }
}
