package valnorel;

/**
 * The network states that NetworkConnection moves between and reports to its ConnectionListeners:
 * no network yet, connected, lost, and back after a loss or a change of network.
 */
public enum ConnectionState {
    /**
     * The starting state, before any network has been seen.
     */
    NOT_CONNECTED,
    CONNECTED,
    DISCONNECTED,
    RECONNECTED
}
