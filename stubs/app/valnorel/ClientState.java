package valnorel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Stands in for Google Play services' state holder of a GoogleApiClient connection: the clients,
 * the failed ones, and the current state (DisconnectedState before a connect,
 * ConnectingState while connecting, ConnectedState once connected), which every call and
 * callback is handed to. Tasks are posted to the client's looper and run only while the state they
 * were made for is current.
 */
final class ClientState implements ClientConnection {
    final Map<ClientKey<?>, ConnectionResult> failedConnections = new HashMap<ClientKey<?>, ConnectionResult>();
    final ApiClientImpl baseClient;
    final Map<ClientKey<?>, ApiClient> clients;
    final ConnectionCallbacksListener callbacks;
    final Lock lock;
    int failurePriority;
    volatile ConnectionManager state;

    private final Context context;
    private final ApiAvailability availability;
    private final ClientConfig settings;
    private final Map<ApiDescriptor<?>, Integer> apiModes;
    private final ClientBuilder<? extends SignInApiClient, SignInConfig> signInFactory;
    private final Condition stateChanged;
    private final Handler handler;
    private ConnectionResult lastFailure;

    ClientState(Context context, ApiClientImpl baseClient, Lock lock, Looper looper, ApiAvailability availability, Map<ClientKey<?>, ApiClient> clients, ClientConfig settings, Map<ApiDescriptor<?>, Integer> apiModes, ClientBuilder<? extends SignInApiClient, SignInConfig> signInFactory, ArrayList<ApiClientCallbacks> clientCallbacks, ConnectionCallbacksListener callbacks) {
        this.context = context;
        this.baseClient = baseClient;
        this.lock = lock;
        this.availability = availability;
        this.clients = clients;
        this.settings = settings;
        this.apiModes = apiModes;
        this.signInFactory = signInFactory;
        this.callbacks = callbacks;
        this.stateChanged = lock.newCondition();
        this.handler = new TaskHandler(this, looper);
        this.state = new DisconnectedState(this);
    }

    /** Entering the disconnected state disconnects every client. */
    final void resetState() {
        for (ApiClient client : this.clients.values()) {
            client.disconnect();
        }
    }

    final void startConnect() {
        enter(new ConnectingState(this, this.settings, this.apiModes, this.availability, this.signInFactory, this.lock, this.context));
    }

    final void resetToDisconnected(ConnectionResult result) {
        this.lock.lock();
        try {
            this.lastFailure = result;
            enter(new DisconnectedState(this));
        } finally {
            this.lock.unlock();
        }
    }

    final void markConnected() {
        enter(new ConnectedState(this));
    }

    private void enter(ConnectionManager next) {
        this.lock.lock();
        try {
            this.state = next;
            next.begin();
            this.stateChanged.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    final void post(ManagedTask task) {
        this.handler.sendMessage(this.handler.obtainMessage(1, task));
    }

    /** A task's failure is thrown again on the client's looper. */
    final void handleException(RuntimeException e) {
        this.handler.sendMessage(this.handler.obtainMessage(2, e));
    }

    final void suspend(int cause) {
        this.lock.lock();
        try {
            this.state.onSuspended(cause);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T execute(T call) {
        return this.state.executeCall(call);
    }

    @Override
    public final void connect() {
        this.state.connect();
    }

    @Override
    public final void disconnect() {
        if (this.state.disconnect()) {
            this.failedConnections.clear();
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("mState=").println(this.state);
        writer.append(prefix).append("mLastFailure=").println(this.lastFailure);
        for (ApiDescriptor<?> api : this.apiModes.keySet()) {
            writer.append(prefix).append(api.getName()).append(": connected=").println(this.clients.get(api.getClientKey()).isConnected());
        }
    }

    @Override
    public final boolean isConnected() {
        return this.state instanceof ConnectedState;
    }

    @Override
    public final void pauseConnection() {
        if (isConnected()) {
            ((ConnectedState) this.state).releaseAndDisconnect();
        }
    }

    private static final class TaskHandler extends Handler {
        private final ClientState owner;

        TaskHandler(ClientState owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((ManagedTask) msg.obj).run(this.owner);
            } else if (msg.what == 2) {
                throw (RuntimeException) msg.obj;
            }
        }
    }
}
