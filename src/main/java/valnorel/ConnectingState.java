/*
 * Connecting state of a ClientState, running one connect attempt in two steps. Step 0 submits a
 * background task with one ServiceBindingListener per client and, when any client requires
 * sign-in, builds a sign-in client from signInFactory. Step 1 sets scopes on the clients that have
 * not failed and expects one callback per client. remainingConnections counts the callbacks still
 * due in the current step, and currentStep rejects callbacks meant for another step. Failures end
 * in failWith, which cancels background work, stops sign-in and resets the owner; success ends in
 * finishConnecting, which marks the owner connected and reports the merged bundle.
 */
package valnorel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.SignInResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

public class ConnectingState implements ConnectionManager {
    /**
     * 0 while binding services and signing in; 1 while waiting for remote services.
     */
    private int currentStep = 0;
    boolean hasSignInApi;
    /**
     * Sign-in client built in begin() only when a sign-in API is present; otherwise it stays null.
     */
    SignInApiClient managerFactory;
    AccountAccessor resolvedAccount;
    /**
     * Failure to report once all callbacks of step 1 are in; pendingPriority is stored with it.
     */
    private ConnectionResult pendingFailure;
    private int pendingPriority;
    final ApiAvailability availability;
    final ClientState owner;
    private final Map<ApiDescriptor<?>, Integer> apiModeMap;
    /**
     * Lowest mode among sign-in APIs. begin() starts it at 2, and shouldRetry uses it to decide
     * whether a failed sign-in may be skipped.
     */
    private int priority;
    final ClientConfig clientSettings;
    final Lock lock;
    /**
     * Callbacks still expected in the current step. It is reset to the client count at the start
     * of each step.
     */
    private int remainingConnections;
    /**
     * Collects bundles from onApiConnected across all clients; it is passed on as null when empty.
     */
    private final Bundle signInBundle = new Bundle();
    final Context mContext;
    boolean saveDefaultAccount;
    private final ClientBuilder<? extends SignInApiClient, SignInConfig> signInFactory;
    boolean hasResolution;
    boolean signInSucceeded;
    /**
     * Background futures cancelled by failWith and by disconnect.
     */
    private ArrayList<Future<?>> pendingFutures = new ArrayList();
    /**
     * Client keys of sign-in APIs with a nonzero mode. clearRequestedScopes marks them failed when
     * sign-in is skipped.
     */
    private final Set<ClientKey<?>> requestedScopesSet = new HashSet();

    public ConnectingState(ClientState client, ClientConfig settings, Map<ApiDescriptor<?>, Integer> apiModes, ApiAvailability availability, ClientBuilder<? extends SignInApiClient, SignInConfig> signInFactory, Lock lock, Context context) {
        this.owner = client;
        this.clientSettings = settings;
        this.apiModeMap = apiModes;
        this.availability = availability;
        this.signInFactory = signInFactory;
        this.lock = lock;
        this.mContext = context;
    }

    /**
     * Disconnects the sign-in client and forgets the resolved account. When success is true and
     * the client is still connected, the account is cleared first. failWith passes true only for
     * failures without a resolution.
     */
    private final void stopSignIn(boolean success) {
        if (this.managerFactory != null) {
            if (this.managerFactory.isConnected() && success) {
                this.managerFactory.clearAccount();
            }
            this.managerFactory.disconnect();
            this.resolvedAccount = null;
        }
    }

    /**
     * Ignored unless still in step 0. A successful sign-in with a successful account resolution
     * stores the account details and tries to advance. A failed sign-in is skipped when
     * shouldRetry allows it, marking the sign-in APIs failed before advancing. Otherwise the
     * attempt fails.
     */
    static void handleSignInResponse(ConnectingState state, SignInResponse response) {
        if (state.isExpectedStep(0)) {
            ConnectionResult result = response.getConnectionResult();
            if (result.isSuccess()) {
                ResolveAccountResponse accountResponse = response.getResolveAccountResponse();
                ConnectionResult accountResult = accountResponse.getConnectionResult();
                if (!accountResult.isSuccess()) {
                    String valueOf = String.valueOf(accountResult);
                    Log.wtf("GoogleApiClientConnecting", new StringBuilder(String.valueOf(valueOf).length() + 48).append("Sign-in succeeded with resolve account failure: ").append(valueOf).toString(), new Exception());
                    state.failWith(accountResult);
                } else {
                    state.signInSucceeded = true;
                    state.resolvedAccount = accountResponse.getAccount();
                    state.hasResolution = accountResponse.isResolved();
                    state.saveDefaultAccount = accountResponse.getSaveDefaultAccount();
                    // startNextStep does nothing until remainingConnections has reached 0.
                    state.startNextStep();
                }
            } else if (state.shouldRetry(result)) {
                state.clearRequestedScopes();
                state.startNextStep();
            } else {
                state.failWith(result);
            }
        }
    }

    /**
     * Always records result in owner.failedConnections. Only modes other than 2 may also set
     * pendingFailure, so a mode-2 failure never fails the whole attempt; its client is only
     * disconnected in finishConnecting.
     */
    final void recordFailure(ConnectionResult result, ApiDescriptor<?> api, int apiPriority) {
        boolean resolve = false;
        if (apiPriority != 2) {
            api.getClientBuilder();
            if (apiPriority == 1) {
                resolve = true;
            }
            if ((!resolve || result.hasResolution() || this.availability.getErrorResolutionIntent(result.getErrorCode()) != null) && (this.pendingFailure == null || Integer.MAX_VALUE < this.pendingPriority)) {
                this.pendingFailure = result;
                this.pendingPriority = Integer.MAX_VALUE;
            }
        }
        this.owner.failedConnections.put(api.getClientKey(), result);
    }

    /**
     * Logs and fails the attempt with error code 8 when a callback arrives for a step other than
     * currentStep. Example: onApiConnected during step 0 fails the connect instead of counting
     * toward step 0.
     */
    final boolean isExpectedStep(int step) {
        if (this.currentStep == step) {
            return true;
        }
        Log.w("GoogleApiClientConnecting", this.owner.baseClient.dumpToString());
        String valueOf = String.valueOf(this);
        Log.w("GoogleApiClientConnecting", new StringBuilder(String.valueOf(valueOf).length() + 23).append("Unexpected callback in ").append(valueOf).toString());
        int i = this.remainingConnections;
        Log.w("GoogleApiClientConnecting", new StringBuilder(33).append("mRemainingConnections=").append(i).toString());
        String valueOf2 = String.valueOf(stepName(this.currentStep));
        String valueOf3 = String.valueOf(stepName(step));
        Log.wtf("GoogleApiClientConnecting", new StringBuilder((String.valueOf(valueOf2).length() + 70) + String.valueOf(valueOf3).length()).append("GoogleApiClient connecting is in step ").append(valueOf2).append(" but received callback for step ").append(valueOf3).toString(), new Exception());
        failWith(new ConnectionResult(8, null));
        return false;
    }

    private static String stepName(int step) {
        switch (step) {
            case 0:
                return "STEP_SERVICE_BINDINGS_AND_SIGN_IN";
            case 1:
                return "STEP_GETTING_REMOTE_SERVICE";
            default:
                return "UNKNOWN";
        }
    }

    // Required scopes plus the optional ones of APIs that have not failed.
    static Set collectRequiredScopes(ConnectingState state) {
        // Returns an empty set when clientSettings is null. Otherwise the required scopes are
        // copied into a new set, so adding optional scopes never changes the config's own set.
        Set scopes;
        if (state.clientSettings == null) {
            scopes = Collections.emptySet();
        } else {
            scopes = new HashSet<>(state.clientSettings.getRequiredScopes());
            Map optionalSettings = state.clientSettings.getOptionalApiSettings();
            for (ApiDescriptor api : (Set<ApiDescriptor>) optionalSettings.keySet()) {
                if (!state.owner.failedConnections.containsKey(api.getClientKey())) {
                    scopes.addAll(((ApiScopeSettings) optionalSettings.get(api)).scopes);
                }
            }
        }
        return scopes;
    }

    @Override
    public final void begin() {
        this.owner.failedConnections.clear();
        this.hasSignInApi = false;
        this.pendingFailure = null;
        this.currentStep = 0;
        this.priority = 2;
        this.signInSucceeded = false;
        this.hasResolution = false;
        Map bindCompleteTasks = new HashMap();
        for (ApiDescriptor api : this.apiModeMap.keySet()) {
            ApiClient client = (ApiClient) this.owner.clients.get(api.getClientKey());
            int priority = ((Integer) this.apiModeMap.get(api)).intValue();
            api.getClientBuilder();
            if (client.requiresSignIn()) {
                this.hasSignInApi = true;
                if (priority < this.priority) {
                    this.priority = priority;
                }
                if (priority != 0) {
                    this.requestedScopesSet.add(api.getClientKey());
                }
            }
            bindCompleteTasks.put(client, new ServiceBindingListener(this, api, priority));
        }
        if (this.hasSignInApi) {
            // clientSettings is used without a null check here, so any sign-in API needs a
            // ClientConfig.
            this.clientSettings.setClientSessionId(this.owner.baseClient.getIdentityHash());
            ConnectionCallbacks connCallbacks = new ConnectionCallbacks(this);
            this.managerFactory = this.signInFactory.buildClient(this.mContext, this.owner.baseClient.getLooper(), this.clientSettings, this.clientSettings.getSignInConfig(), connCallbacks, connCallbacks);
        }
        // Counts clients, not APIs, and is set before the task is submitted so its callbacks count
        // against the full total.
        this.remainingConnections = this.owner.clients.size();
        this.pendingFutures.add(ExecutorProvider.getExecutor().submit(new ApiConnectTask(this, bindCompleteTasks)));
    }

    @Override
    public final void connect() {
    }

    @Override
    public final void onApiConnected(Bundle bundle) {
        if (isExpectedStep(1)) {
            if (bundle != null) {
                this.signInBundle.putAll(bundle);
            }
            if (onCallbackReceived()) {
                finishConnecting();
            }
        }
    }

    @Override
    public final void onApiConnectionFailed(ConnectionResult connectionResult, ApiDescriptor<?> api, int priority) {
        if (isExpectedStep(1)) {
            recordFailure(connectionResult, api, priority);
            if (onCallbackReceived()) {
                finishConnecting();
            }
        }
    }

    @Override
    public final void onSuspended(int cause) {
        // Any suspension while connecting fails the whole attempt with error code 8.
        failWith(new ConnectionResult(8, null));
    }

    /**
     * Decides whether a failed sign-in can be skipped. With priority 2 it always can. With
     * priority 1 it can only if the result has no resolution. With priority 0 it never can.
     * Example: priority 1 with a resolvable failure returns false, so the attempt fails.
     */
    final boolean shouldRetry(ConnectionResult result) {
        if (this.priority == 2) {
            return true;
        }
        if (this.priority == 1 && !result.hasResolution()) {
            return true;
        }
        return false;
    }

    final void failWith(ConnectionResult result) {
        // Futures are cancelled and sign-in stopped before the owner is reset and its callbacks
        // hear the failure.
        cancelPendingFutures();
        stopSignIn(!result.hasResolution());
        this.owner.resetToDisconnected(result);
        this.owner.callbacks.onConnectionFailed(result);
    }

    static boolean isAtBindingStep(ConnectingState state) {
        // Same check as isExpectedStep(0), including failing the attempt on a mismatch.
        return state.isExpectedStep(0);
    }

    /**
     * Counts one callback and returns true only when the count reaches exactly 0 with no pending
     * failure. Below 0 means too many callbacks and fails with code 8. At 0 with a pending
     * failure, the owner's failurePriority is set and that failure is reported. Example: with 3
     * clients, the first two calls return false.
     */
    final boolean onCallbackReceived() {
        this.remainingConnections--;
        if (this.remainingConnections <= 0) {
            if (this.remainingConnections < 0) {
                Log.w("GoogleApiClientConnecting", this.owner.baseClient.dumpToString());
                Log.wtf("GoogleApiClientConnecting", "GoogleApiClient received too many callbacks for the given step. Clients may be in an unexpected state; GoogleApiClient will now disconnect.", new Exception());
                failWith(new ConnectionResult(8, null));
                return false;
            } else if (this.pendingFailure != null) {
                this.owner.failurePriority = this.pendingPriority;
                failWith(this.pendingFailure);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T executeCall(T call) {
        // Calls cannot run until the connection finishes.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final boolean disconnect() {
        // The owner is reset with a null result because nothing failed. Sign-in stops with true,
        // so the account is cleared if the sign-in client is still connected.
        cancelPendingFutures();
        stopSignIn(true);
        this.owner.resetToDisconnected(null);
        return true;
    }

    /**
     * Used when sign-in is skipped. It drops the sign-in requirement, empties baseClient's
     * required scopes and marks each requested sign-in API that has not already failed with code
     * 17, so step 1 counts it without connecting it.
     */
    final void clearRequestedScopes() {
        this.hasSignInApi = false;
        this.owner.baseClient.requiredScopes = Collections.emptySet();
        for (ClientKey api : this.requestedScopesSet) {
            if (!this.owner.failedConnections.containsKey(api)) {
                this.owner.failedConnections.put(api, new ConnectionResult(17, null));
            }
        }
    }

    final void startNextStep() {
        // Waits for every step-0 callback. When a sign-in API remains, it also waits for sign-in
        // to succeed; skipping sign-in clears hasSignInApi.
        if (this.remainingConnections == 0) {
            if (!this.hasSignInApi || this.signInSucceeded) {
                ArrayList arrayList = new ArrayList();
                this.currentStep = 1;
                // Failed clients are counted at once through onCallbackReceived, and the rest get
                // scopes set in one background task. Example: 3 clients with 1 failed leave
                // remainingConnections at 2 and submit a task for the other two.
                this.remainingConnections = this.owner.clients.size();
                for (ClientKey api : this.owner.clients.keySet()) {
                    if (this.owner.failedConnections.containsKey(api)) {
                        if (onCallbackReceived()) {
                            finishConnecting();
                        }
                    } else {
                        arrayList.add((ApiClient) this.owner.clients.get(api));
                    }
                }
                if (!arrayList.isEmpty()) {
                    this.pendingFutures.add(ExecutorProvider.getExecutor().submit(new SetScopesTask(this, arrayList)));
                }
            }
        }
    }

    private void finishConnecting() {
        // Marks the owner connected before anything else. The account is saved only when
        // hasResolution is set, then sign-in stops. Every client recorded as failed is
        // disconnected, and the merged bundle is reported last.
        this.owner.markConnected();
        ExecutorProvider.getExecutor().execute(new ContextCleanupTask(this));
        if (this.managerFactory != null) {
            if (this.hasResolution) {
                this.managerFactory.saveAccount(this.resolvedAccount, this.saveDefaultAccount);
            }
            stopSignIn(false);
        }
        for (ClientKey api : this.owner.failedConnections.keySet()) {
            ((ApiClient) this.owner.clients.get(api)).disconnect();
        }
        this.owner.callbacks.onConnected(this.signInBundle.isEmpty() ? null : this.signInBundle);
    }

    private void cancelPendingFutures() {
        for (Future cancel : this.pendingFutures) {
            cancel.cancel(true);
        }
        this.pendingFutures.clear();
    }
}
