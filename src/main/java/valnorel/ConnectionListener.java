package valnorel;

/**
 * Listener of NetworkConnection: told each new ConnectionState (also in CompositeApiClient's weak
 * set of pending listeners, which it only clears).
 */
public interface ConnectionListener {
    /**
     * state is the state just entered.
     */
    void onStateChanged(ConnectionState state);
}
