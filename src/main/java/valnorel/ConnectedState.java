/*
 * Implements ConnectionManager over a shared ClientState, whose base client holds the work queue,
 * per-key clients and pending transforms. executeCall registers and runs calls; disconnect either
 * resets the state or cancels pending transforms and sets disconnecting, which connect and
 * releaseAndDisconnect later clear. Several callbacks are left empty.
 */
package valnorel;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class ConnectedState implements ConnectionManager {
    final ClientState clientState;
    /**
     * Set while disconnect waits on cancelled transforms; cleared by connect or
     * releaseAndDisconnect.
     */
    private boolean disconnecting = false;

    public ConnectedState(ClientState clientState) {
        this.clientState = clientState;
    }

    @Override
    public final <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T executeCall(T call) {
        try {
            this.clientState.baseClient.workQueueManager.register(call);
            ApiClient client = this.clientState.baseClient.getClient(call.getClientKey());
            // A disconnected client whose key has a recorded failure fails the call with status 17
            // instead of running it.
            if (!client.isConnected() && this.clientState.failedConnections.containsKey(call.getClientKey())) {
                call.setFailedResult(new Status(17));
            } else {
                call.run(client instanceof ClientAdapter ? ((ClientAdapter) client).getWrappedClient() : client);
            }
        } catch (DeadObjectException e) {
            // DeadObjectException means the remote process died; suspension handling is posted to
            // ClientState and the call is still returned.
            this.clientState.post(new OnSuspendedTask(this, this));
        }
        return call;
    }

    @Override
    public final void onApiConnectionFailed(ConnectionResult connectionResult, ApiDescriptor<?> api, int priority) {
    }

    @Override
    public final void onSuspended(int cause) {
        this.clientState.resetToDisconnected(null);
        // Passes disconnecting as the second flag of onConnectionSuspended.
        this.clientState.callbacks.onConnectionSuspended(cause, this.disconnecting);
    }

    @Override
    public final void begin() {
    }

    @Override
    public final void connect() {
        if (this.disconnecting) {
            this.disconnecting = false;
            this.clientState.post(new OnConnectedTask(this, this));
        }
    }

    @Override
    public final boolean disconnect() {
        // Returns true only when the state is reset at once. With pending transforms it cancels
        // them, sets disconnecting and returns false. A repeat call while disconnecting returns
        // false without cancelling again.
        if (this.disconnecting) {
            return false;
        }
        if (!this.clientState.baseClient.hasPendingTransforms()) {
            this.clientState.resetToDisconnected(null);
            return true;
        }
        this.disconnecting = true;
        for (PendingTransform cancel : this.clientState.baseClient.pendingTransforms) {
            cancel.cancel();
        }
        return false;
    }

    @Override
    public final void onApiConnected(Bundle bundle) {
    }

    /**
     * Acts only while disconnecting: it releases the work queue and clears the flag first, so the
     * following disconnect does not return early but resets or cancels again.
     */
    final void releaseAndDisconnect() {
        if (this.disconnecting) {
            this.disconnecting = false;
            this.clientState.baseClient.workQueueManager.release();
            disconnect();
        }
    }
}
