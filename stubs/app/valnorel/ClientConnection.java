package valnorel;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Stands in for Google Play services' connection of a GoogleApiClient (one ClientState, or a
 * CompositeApiClient of two): runs calls, connects, disconnects, dumps, pauses.
 */
interface ClientConnection {
    <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T execute(T call);

    void connect();

    void disconnect();

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    boolean isConnected();

    void pauseConnection();
}
