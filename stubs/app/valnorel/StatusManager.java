package valnorel;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

/**
 * Stands in for Google Play services' client event manager: it keeps the failure listeners and
 * the last outcome (connected, suspended with a cause, or failed) and tells the listeners of a
 * failure when asked to notify.
 */
final class StatusManager {
    private final ArrayList<ConnectionFailedListener> failureListeners = new ArrayList<ConnectionFailedListener>();
    private boolean connected;
    private int suspendCause;
    private ConnectionResult failure;

    synchronized void registerFailureListener(ConnectionFailedListener listener) {
        if (!this.failureListeners.contains(listener)) {
            this.failureListeners.add(listener);
        }
    }

    synchronized void resetStatus() {
        this.suspendCause = 0;
        this.failure = null;
    }

    synchronized void setSuspendCause(int cause) {
        this.connected = false;
        this.suspendCause = cause;
    }

    synchronized void setFailure(ConnectionResult result) {
        this.connected = false;
        this.failure = result;
    }

    synchronized void onConnectionSuccess(Bundle connectionHint) {
        this.connected = true;
        this.suspendCause = 0;
        this.failure = null;
    }

    /** A failure is told once to each listener registered at that time. */
    void notifyStatusChanged() {
        ConnectionResult result;
        ArrayList<ConnectionFailedListener> listeners;
        synchronized (this) {
            result = this.failure;
            this.failure = null;
            listeners = new ArrayList<ConnectionFailedListener>(this.failureListeners);
        }
        if (result != null) {
            for (ConnectionFailedListener listener : listeners) {
                listener.onConnectionFailed(result);
            }
        }
    }
}
