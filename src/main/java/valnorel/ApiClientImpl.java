/*
 * Runs an API client's lifecycle. connect() fixes a sign-in mode and builds one connection, either
 * a CompositeApiClient or a ClientState, and execute hands calls to it while the shared lock is
 * held. A suspension with cause 1 starts resuming: delayed handler messages and a network monitor
 * retry the connection until stopResuming cancels them. Calls held in pendingCalls are replayed by
 * onConnected, failed while resuming, or cancelled on disconnect. Status changes reach listeners
 * through statusManager.
 */
package valnorel;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class ApiClientImpl extends ApiClientFacade implements ConnectionCallbacksListener {
  
  /**
   * Calls waiting for a connection: onConnected replays them through execute, execute fails them
   * all while resuming, and disconnect cancels every entry.
   */
  Queue<ApiCall<?, ?>> pendingCalls;
  
  Context mContext;
  
  /**
   * A value of zero or more makes connect() require that signInMode was already set.
   */
  private int autoManageMode;

  Map<ClientKey<?>, ApiClient> clients;
  
  /**
   * Maps api keys to their client ids.
   */
  Map<ApiDescriptor<?>, Integer> clientIds;
  
  Set<Scope> requiredScopes;
  
  private ClientConnection connection;
  
  private ApiAvailability availability;
  
  ClientBuilder<? extends SignInApiClient, SignInConfig> signInClientFactory;
  
  ClientConfig clientSettings;
  
  private ResultBuffer resultBuffer;

  private MessageHandler handler;
  
  Lock lock;
  
  private Looper looper;
  
  /**
   * Null until connect() or chooseSignInClient sets it; signInModeName maps 1, 2 and 3 to
   * required, optional and none.
   */
  private Integer signInMode;
  
  /**
   * Volatile because onConnectionSuspended and onConnectionFailed read it without taking the lock.
   */
  volatile boolean resuming;
  
  /**
   * Delay before message 1, which ends resuming and reconnects.
   */
  private long resumeDelay;
  
  /**
   * Delay before message 2, which reconnects only if still resuming.
   */
  private long reconnectDelay;
  
  /**
   * Created on the first suspension with cause 1 and unregistered and cleared by stopResuming.
   */
  NetworkMonitor networkMonitor;
  
  /**
   * Created lazily by addPendingTransform; removing the last entry pauses the connection.
   */
  Set<PendingTransform> pendingTransforms;
  
  WorkQueueManager workQueueManager;
  
  private ArrayList<ApiClientCallbacks> clientCallbacks;
  
  private StatusManager statusManager;

  /**
   * Fixes the sign-in mode on first use; a later call with a different mode throws. The connection
   * is created only once.
   */
  private void chooseSignInClient(int signInMode) {
    if (this.signInMode == null) {
      this.signInMode = signInMode;
    } else if (this.signInMode.intValue() != signInMode) {
      // The builder's capacity is sized from the fixed message text plus the lengths of both mode
      // names.
      throw new IllegalStateException(new StringBuilder(51 + String.valueOf(signInModeName(signInMode)).length() + String.valueOf(signInModeName(this.signInMode.intValue())).length()).append("Cannot use sign-in mode: ").
          append(signInModeName(signInMode)).
          append(". Mode was already set to ").append(signInModeName(this.signInMode.intValue())).toString());
    }

    if (this.connection == null) {
      boolean shouldEnableSignIn = false;
      // One client that needs sign-in is enough; the loop does not stop early.
      for (Client client : this.clients.values()) {
        if (client.requiresSignIn()) {
          shouldEnableSignIn = true;
        }
      }
      // Mode 1 requires a client that needs sign-in; mode 2 uses CompositeApiClient only when such
      // a client exists; all other cases fall through to a ClientState.
      switch (this.signInMode.intValue()) {
        case 1:
          if (!shouldEnableSignIn) {
            throw new IllegalStateException("SIGN_IN_MODE_REQUIRED cannot be used on a GoogleApiClient" +
                    " that does not contain any authenticated APIs. Use connect() instead.");
          }
          break;
        case 2:
          if (shouldEnableSignIn) {
            this.connection = CompositeApiClient.create(
                this.mContext,
                this,
                this.lock,
                this.looper,
                this.availability,
                this.clients,
                this.clientSettings,
                this.clientIds,
                this.signInClientFactory,
                this.clientCallbacks
            );
            // Skips the ClientState fallback below.
            return;
          }
          break;
        default:
          break;
      }

      // Reached for mode 1 with a sign-in client, mode 2 without one, and mode 3 or any other
      // value; this object is passed both as owner and as the last argument.
      this.connection =
          new ClientState(
              this.mContext,
              this,
              this.lock,
              this.looper,
              this.availability,
              this.clients,
              this.clientSettings,
              this.clientIds,
              this.signInClientFactory,
              this.clientCallbacks,
              this
          );
    }
  }

  /**
   * Names a mode for error messages; any value other than 1, 2 or 3 gives UNKNOWN.
   */
  private static String signInModeName(int signInMode) {
    switch (signInMode) {
      case 3:
        return "SIGN_IN_MODE_NONE";
      case 1:
        return "SIGN_IN_MODE_REQUIRED";
      case 2:
        return "SIGN_IN_MODE_OPTIONAL";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * Clears the previous status before asking the connection to connect, so connect() must have
   * built the connection first.
   */
  final void connectSignInClient() {
    statusManager.resetStatus();

    connection.connect();
  }

  /**
   * The cast is unchecked, so the type the caller asks for decides C; a key that was never
   * registered fails the precondition.
   */
  final <C extends Client> C getClient(ClientKey<?> clientKey) {
    C client = (C)clients.get(clientKey);

    Preconditions.checkNotNull(client, "Appropriate Api was not requested.");

    return client;
  }

  @Override
  public final <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T execute(@NonNull T apiCall) {
    // Rejects calls without a client key and calls whose key is not registered, both before the
    // lock is taken.
    Preconditions.checkArgument(apiCall.getClientKey() != null,
        "This task can not be executed (it's probably a Batch or malformed)");
    boolean hasApi = clients.containsKey(apiCall.getClientKey());
    // Falls back to the generic wording in the error message when the call has no Api.
    String apiName = apiCall.getApi() != null ? apiCall.getApi().getName() : "the API";

    Preconditions.checkArgument(hasApi,
        new StringBuilder(65 + String.valueOf(apiName).length()).append("GoogleApiClient is not configured to use ").append(apiName).
            append(" required for this call.").toString());

    this.lock.lock();
    try {
      if (this.connection == null) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
      }

      // While resuming, the new call joins the pending queue, and every queued call is handed to
      // the work queue and finished with Status.RESULT_INTERNAL_ERROR; otherwise the connection
      // runs it.
      if (this.resuming) {
        this.pendingCalls.add(apiCall);

        while (!this.pendingCalls.isEmpty()) {
          ApiCall<?, ?> call = pendingCalls.remove();

          workQueueManager.register(call);
          call.setFailedResult(Status.RESULT_INTERNAL_ERROR);
        }
      } else {
        // The connection may return a different call object, and that object is what the caller
        // gets.
        apiCall = connection.execute(apiCall);
      }

      return apiCall;
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void registerConnectionFailedListener(@NonNull ConnectionFailedListener listener) {
    statusManager.registerFailureListener(listener);
  }

  @Override
  public final void addPendingTransform(PendingTransform transform) {
    this.lock.lock();
    try {
      // The set is created on first use, so it stays null until a transform is added.
      if (this.pendingTransforms == null) {
        this.pendingTransforms = new HashSet<PendingTransform>();
      }
      this.pendingTransforms.add(transform);
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void removePendingTransform(PendingTransform transform) {
    this.lock.lock();
    try {
      // Problems are logged, not thrown; only a removal that empties the set pauses the
      // connection.
      if (this.pendingTransforms == null) {
        Log.wtf("GoogleApiClientImpl", "Attempted to remove pending transform when no transforms are registered.", new Exception());
      } else if (!this.pendingTransforms.remove(transform)) {
        Log.wtf("GoogleApiClientImpl", "Failed to remove pending transform - this may lead to memory leaks!", new Exception());
      } else if (!hasPendingTransforms()) {
        connection.pauseConnection();
      }
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void connect() {
    boolean newSignInMode = false;
    this.lock.lock();
    try {
      // Under auto-manage the mode must already be set. Otherwise an unset mode becomes 1 when any
      // client needs sign-in and 3 when none does, and a mode already set to 2 is refused.
      if (this.autoManageMode >= 0) {
        Preconditions.checkState(this.signInMode != null, "Sign-in mode should have been set explicitly by auto-manage.");
      } else if (this.signInMode == null) {
        for (final Client client : this.clients.values()) {
          if (client.requiresSignIn()) {
            newSignInMode = true;
          }
        }
        this.signInMode = newSignInMode
                ? 1
                : 3;
      } else if (this.signInMode.intValue() == 2) {
        throw new IllegalStateException("Cannot call connect() when SignInMode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
      }

      int signInMode = this.signInMode.intValue();
      this.lock.lock();
      try {
        // newSignInMode is reused as a validity flag here. For example, mode 4 gives false, and
        // the check then throws "Illegal sign-in mode: 4".
        if (signInMode != 3
            && signInMode != 1
            && signInMode != 2) {
          newSignInMode = false;
        } else {
          newSignInMode = true;
        }
        Preconditions.checkArgument(newSignInMode, new StringBuilder(33).append("Illegal sign-in mode: ").append(signInMode).toString());

        chooseSignInClient(signInMode);
        connectSignInClient();
      } finally {
        this.lock.unlock();
      }
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void onConnectionSuspended(int cause, boolean isUserInitiatedDisconnect) {
    // A resume starts only for cause 1, when no user-initiated disconnect is pending and no resume
    // is in progress; the network monitor is registered once, and messages 1 and 2 are scheduled
    // after their delays.
    if (cause == 1 && !isUserInitiatedDisconnect && !resuming) {
      this.resuming = true;

      if (this.networkMonitor == null) {
        networkMonitor = ApiAvailability.monitorNetwork(
                this.mContext.getApplicationContext(),
                new NetworkReconnectListener(
                        this
                )
        );
      }

      this.handler.sendMessageDelayed(this.handler.obtainMessage(1), this.resumeDelay);

      this.handler.sendMessageDelayed(this.handler.obtainMessage(2), this.reconnectDelay);
    }

    // This runs for every cause: queued work is dropped and listeners see the new cause, and cause
    // 2 also reconnects at once instead of resuming.
    this.workQueueManager.dropCalls();
    statusManager.setSuspendCause(cause);
    statusManager.notifyStatusChanged();

    if (cause == 2) {
      connectSignInClient();
    }
  }

  @Override
  public final void disconnect() {
    this.lock.lock();
    try {
      // Order: work queue, connection, results, then pending calls are cancelled with their
      // callbacks cleared so none of them fires.
      this.workQueueManager.release();

      if (this.connection != null) {
        this.connection.disconnect();
      }

      this.resultBuffer.release();

      for (ApiCall<?, ?> apiCall : this.pendingCalls) {
        apiCall.setCallback(null);
        apiCall.cancel();
      }
      this.pendingCalls.clear();

      // Without a connection, resuming is not stopped and listeners are not notified.
      if (this.connection == null) {
        return;
      }
      stopResuming();
      this.statusManager.notifyStatusChanged();
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    writer.append(prefix).append("mContext=").println(this.mContext);

    writer.append(prefix).append("mResuming=").print(this.resuming);
    // Prints the size of pendingCalls under the label mWorkQueue.size().
    writer.append(" mWorkQueue.size()=").print(this.pendingCalls.size());

    workQueueManager.dump(writer);

    if (this.connection != null) {
      this.connection.dump(prefix, fd, writer, args);
    }
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    // A failure the user cannot resolve ends any resume and is then reported. A resolvable failure
    // during a resume is not reported, so the retries continue quietly.
    if (!availability.isUserResolvableError(mContext, result.getErrorCode())) {
      stopResuming();
    }

    if (!this.resuming) {
      statusManager.setFailure(result);
      statusManager.notifyStatusChanged();
    }
  }

  @Override
  public final Looper getLooper() {
    return this.looper;
  }

  public final boolean isConnected() {
    return this.connection != null && this.connection.isConnected();
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    // Each queued call goes through execute again, with the same checks and locking as a new call.
    while (!this.pendingCalls.isEmpty()) {
      execute(this.pendingCalls.remove());
    }

    statusManager.onConnectionSuccess(connectionHint);
  }

  public final int getIdentityHash() {
    return System.identityHashCode(this);
  }

  /**
   * The sign-in mode survives disconnect, so connect() reuses it.
   */
  public final void reconnect() {
    disconnect();
    connect();
  }

  /**
   * Returns true only if a resume was in progress. In that case it cancels both delayed messages
   * and unregisters the network monitor, and MessageHandler uses the true result to reconnect.
   */
  final boolean stopResuming() {
    boolean wasResuming = false;
    if (this.resuming) {
      this.resuming = false;
      this.handler.removeMessages(2);
      this.handler.removeMessages(1);
      if (networkMonitor != null) {
        networkMonitor.unregister();
        networkMonitor = null;
      }
      wasResuming = true;
    }

    return wasResuming;
  }

  /**
   * False when the set was never created or is empty.
   */
  final boolean hasPendingTransforms() {
    boolean hasPendingTransform = false;
    this.lock.lock();
    try {
      if (this.pendingTransforms == null) {
        return hasPendingTransform;
      }

      if (!this.pendingTransforms.isEmpty()) {
        hasPendingTransform = true;
      }
    } finally {
      this.lock.unlock();
    }
    return hasPendingTransform;
  }

  /**
   * Renders dump with an empty prefix and no descriptor or arguments.
   */
  final String dumpToString() {
    StringWriter writer = new StringWriter();
    dump("", null, new PrintWriter(writer), null);
    return writer.toString();
  }
}
