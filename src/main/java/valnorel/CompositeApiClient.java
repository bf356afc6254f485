/*
 * Splits one client's APIs into two ClientState halves: authClient holds those whose client
 * requires sign-in, and anonClient holds the rest. Both are presented as one ClientConnection.
 * Each half reports through its own callback object, which writes authResult or anonResult under
 * the shared lock and calls checkConnectionResults. That method decides when the composite has
 * succeeded or failed, and connectionMode decides whether baseClient is told. Calls are routed to
 * a half by their client key through clientsByApi, and connect() clears both results before
 * starting the halves so that a result from an earlier attempt is never combined with a new one.
 */
package valnorel;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

final class CompositeApiClient implements ClientConnection {
    private final Context mContext;
    final ApiClientImpl baseClient;
    final Lock lock;
    /**
     * Set once a suspension from one half has been passed to the other half. The next suspension
     * then goes to baseClient and is not bounced back again.
     */
    boolean suspendHandled = false;
    Bundle connectionBundle;
    /**
     * Latest result from each half. Null means that half has not reported since connect() or
     * disconnect() cleared it.
     */
    ConnectionResult anonResult = null;
    ConnectionResult authResult = null;
    /**
     * 2 is set by connect() and reports outcomes to baseClient. 1 completes without calling
     * baseClient. 0 expects no outcome and only logs. Every success or failure path resets it to
     * 0.
     */
    int connectionMode = 0;

    final ClientState anonClient;
    final ClientState authClient;
    /**
     * Maps each client key to the half that owns it; it is read-only after construction.
     */
    private final Map<ClientKey<?>, ClientState> clientsByApi;
    /**
     * Weak-keyed set, so listeners that are no longer referenced elsewhere drop out without
     * explicit removal.
     */
    private final Set<ConnectionListener> pendingCallbacks = Collections.newSetFromMap(new WeakHashMap<ConnectionListener, Boolean>());

    private final Looper looper;
    private final ApiClient signInClient = null;

    private CompositeApiClient(Context context, ApiClientImpl baseClient, Lock lock, Looper looper, ApiAvailability availability, Map<ClientKey<?>, ApiClient> authClients, Map<ClientKey<?>, ApiClient> anonClients, ClientConfig clientSettings, ClientBuilder<? extends SignInApiClient, SignInConfig> clientFactory, ArrayList<ApiClientCallbacks> authCallbacks, ArrayList<ApiClientCallbacks> anonCallbacks, Map<ApiDescriptor<?>, Integer> authApiTypes, Map<ApiDescriptor<?>, Integer> anonApiTypes) {
        this.mContext = context;
        this.baseClient = baseClient;
        this.lock = lock;
        this.looper = looper;
        // Only authClient receives the ClientConfig and the sign-in builder; anonClient holds only
        // clients that do not require sign-in.
        this.anonClient = new ClientState(context, this.baseClient, lock, looper, availability, anonClients, null, anonApiTypes, null, anonCallbacks, new AnonClientCallbacks(this));
        this.authClient = new ClientState(context, this.baseClient, lock, looper, availability, authClients, clientSettings, authApiTypes, clientFactory, authCallbacks, new AuthClientCallbacks(this));
        // Keys cannot collide because create() puts each client key into exactly one of the two
        // maps.
        ArrayMap clientsMap = new ArrayMap();
        Iterator it = anonClients.keySet().iterator();
        while (it.hasNext()) {
            clientsMap.put(it.next(), this.anonClient);
        }
        it = authClients.keySet().iterator();
        while (it.hasNext()) {
            clientsMap.put(it.next(), this.authClient);
        }
        this.clientsByApi = Collections.unmodifiableMap(clientsMap);
    }

    /**
     * Partitions clients by requiresSignIn(). API types and callbacks are then sorted into the
     * same two groups by looking up each API's client key and each callback's API. It fails when
     * there is no sign-in client, when an API has no client, or when a callback's API is not in
     * apiTypeMap. Example: clients A (requires sign-in) and B (does not), with APIs a→A and b→B,
     * give authClient {A, a} and anonClient {B, b}.
     */
    public static CompositeApiClient create(Context context, ApiClientImpl baseClient, Lock lock, Looper looper, ApiAvailability availability, Map<ClientKey<?>, ApiClient> clients, ClientConfig clientSettings, Map<ApiDescriptor<?>, Integer> apiTypeMap, ClientBuilder<? extends SignInApiClient, SignInConfig> clientFactory, ArrayList<ApiClientCallbacks> callbacks) {
        Map signInClients = new ArrayMap();
        Map nonSignInClients = new ArrayMap();
        for (Entry<ClientKey<?>, ApiClient> entry : clients.entrySet()) {
            ApiClient value = entry.getValue();
            if (value.requiresSignIn()) {
                signInClients.put(entry.getKey(), value);
            } else {
                nonSignInClients.put(entry.getKey(), value);
            }
        }
        boolean hasSignInClients = !signInClients.isEmpty();
        Preconditions.checkState(hasSignInClients, "CompositeGoogleApiClient should not be used without any APIs that require sign-in.");
        Map signInApiTypes = new ArrayMap();
        Map nonSignInApiTypes = new ArrayMap();
        Iterator it = apiTypeMap.keySet().iterator();
        while (it.hasNext()) {
            ApiDescriptor api = (ApiDescriptor) it.next();
            ClientKey clientKey = api.getClientKey();
            if (signInClients.containsKey(clientKey)) {
                signInApiTypes.put(api, apiTypeMap.get(api));
            } else if (nonSignInClients.containsKey(clientKey)) {
                nonSignInApiTypes.put(api, apiTypeMap.get(api));
            } else {
                throw new IllegalStateException("Each API in the apiTypeMap must have a corresponding client in the clients map.");
            }
        }
        ArrayList signInCallbacks = new ArrayList();
        ArrayList nonSignInCallbacks = new ArrayList();
        Iterator it2 = callbacks.iterator();
        while (it2.hasNext()) {
            ApiClientCallbacks cb = (ApiClientCallbacks) it2.next();
            // Callbacks are matched by their api field, so the API types must be split before the
            // callbacks can be.
            if (signInApiTypes.containsKey(cb.api)) {
                signInCallbacks.add(cb);
            } else if (nonSignInApiTypes.containsKey(cb.api)) {
                nonSignInCallbacks.add(cb);
            } else {
                throw new IllegalStateException("Each ClientCallbacks must have a corresponding API in the apiTypeMap");
            }
        }
        return new CompositeApiClient(context, baseClient, lock, looper, availability, signInClients, nonSignInClients, clientSettings, clientFactory, signInCallbacks, nonSignInCallbacks, signInApiTypes, nonSignInApiTypes);
    }

    // Reacts to the latest results of both clients and fires the success or failure callbacks.
    static void checkConnectionResults(CompositeApiClient client) {
        // A successful anonResult completes the connect when authResult also succeeded or
        // isSignInRequired() holds. A null authResult waits for the other side.
        if (isResultSuccess(client.anonResult)) {
            if (isResultSuccess(client.authResult) || client.isSignInRequired()) {
                // Modes 1 and 2 both drop pending callbacks. Only mode 2 passes the merged
                // connection bundle to baseClient.onConnected.
                switch (client.connectionMode) {
                    case 1:
                    case 2:
                        if (client.connectionMode == 2) {
                            client.baseClient.onConnected(client.connectionBundle);
                        }
                        client.clearPendingCallbacks();
                        break;
                    default:
                        Log.wtf("CompositeGAC", "Attempted to call success callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor", new AssertionError());
                        break;
                }
                client.connectionMode = 0;
            } else if (client.authResult != null) {
                if (client.connectionMode == 1) {
                    client.clearPendingCallbacks();
                } else {
                    client.handleFailure(client.authResult);
                    client.anonClient.disconnect();
                }
            }
        } else if (client.anonResult == null || !isResultSuccess(client.authResult)) {
            // Nothing happens until both results arrive. authResult is reported when authClient's
            // failurePriority is below anonClient's, otherwise anonResult.
            if (client.anonResult != null && client.authResult != null) {
                // Example: if authClient.failurePriority is 0 and anonClient's is 2, the auth
                // failure is reported. On a tie, anonResult is reported.
                ConnectionResult result = client.anonResult;
                if (client.authClient.failurePriority < client.anonClient.failurePriority) {
                    result = client.authResult;
                }
                client.handleFailure(result);
            }
        } else {
            // Only reached when anonResult failed and authResult succeeded.
            client.authClient.disconnect();
            // Reports the anon failure only after authClient is disconnected, so no half stays
            // connected once the composite has failed.
            client.handleFailure(client.anonResult);
        }
    }

    static boolean isResultSuccess(ConnectionResult result) {
        return result != null && result.isSuccess();
    }

    /**
     * Mirrors the success path. Mode 2 reports result to baseClient, mode 1 reports nothing, and
     * mode 0 only logs. Every mode ends at 0, so a later result from the other half only reaches
     * the logging branch.
     */
    final void handleFailure(ConnectionResult result) {
        switch (this.connectionMode) {
            case 1:
            case 2:
                if (this.connectionMode == 2) {
                    this.baseClient.onConnectionFailed(result);
                }
                clearPendingCallbacks();
                break;
            default:
                Log.wtf("CompositeGAC", "Attempted to call failure callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor", new Exception());
                break;
        }
        this.connectionMode = 0;
    }

    /**
     * Empties the weak set of pending listeners.
     */
    final void clearPendingCallbacks() {
        for (ConnectionListener apiMethodImpl : this.pendingCallbacks) {
        }
        this.pendingCallbacks.clear();
    }

    final boolean isSignInRequired() {
        // Only error code 4 in authResult counts. A null result gives false.
        return this.authResult != null && this.authResult.getErrorCode() == 4;
    }

    @Override
    public final <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T execute(@NonNull T call) {
        ClientKey key = call.getClientKey();
        Preconditions.checkArgument(this.clientsByApi.containsKey(key), "GoogleApiClient is not configured to use the API required for this call.");
        if (this.clientsByApi.get(key).equals(this.authClient)) {
            if (isSignInRequired()) {
                call.setFailedResult(new Status(4, null, this.signInClient == null ? null : PendingIntent.getActivity(this.mContext, this.baseClient.getIdentityHash(), this.signInClient.getSignInIntent(), PendingIntent.FLAG_UPDATE_CURRENT)));
            } else {
                call = this.authClient.execute(call);
            }
        } else {
            call = this.anonClient.execute(call);
        }
        return call;
    }

    @Override
    public final void connect() {
        // Mode and both results are reset before either half starts, so checkConnectionResults
        // never pairs a new report with a result from an earlier attempt. anonClient is started
        // before authClient.
        this.connectionMode = 2;
        this.suspendHandled = false;
        this.authResult = null;
        this.anonResult = null;
        this.anonClient.connect();
        this.authClient.connect();
    }

    @Override
    public final void disconnect() {
        // Results are cleared and mode set to 0 before the halves disconnect, so anything they
        // report during teardown reaches only the logging branches and not baseClient.
        this.authResult = null;
        this.anonResult = null;
        this.connectionMode = 0;
        this.anonClient.disconnect();
        this.authClient.disconnect();
        clearPendingCallbacks();
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Writes each half's state under its own label, indented two spaces more than prefix.
        writer.append(prefix).append("authClient").println(":");
        this.authClient.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
        writer.append(prefix).append("anonClient").println(":");
        this.anonClient.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
    }

    @Override
    public final boolean isConnected() {
        this.lock.lock();
        try {
            // The composite counts as connected when anonClient is connected and any of these
            // holds: authClient is connected, sign-in is required, or mode is 1. Example:
            // anonClient connected, authResult code 4 and authClient not connected still gives
            // true.
            if (this.anonClient.isConnected() && (this.authClient.isConnected() || isSignInRequired() || this.connectionMode == 1)) {
                return true;
            }
            return false;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void pauseConnection() {
        // Pauses both halves; results, mode and suspendHandled are left unchanged.
        this.anonClient.pauseConnection();
        this.authClient.pauseConnection();
    }
}
