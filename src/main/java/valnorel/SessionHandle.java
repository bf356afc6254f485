/*
 * Wraps one engine STUN handle for a server endpoint and tells attached StateListeners when it
 * becomes registered or unregistered. The constructor initialises STUN, creates the handle, sets
 * host, port and refresh period, and starts it. Each real start or stop resets registration to
 * false, which calls onInactive on every listener. SessionManager calls setNatType and then
 * setRegistered(true) for the handle, which calls onActive on each listener. equals matches
 * ServerEndpoint objects by host and port, so accounts can share a handle.
 */
package valnorel;

import java.util.HashSet;

public class SessionHandle {
    private ServerEndpoint config;
    private int handle;
    private boolean registered = false;
    private boolean behindNat = false;
    /**
     * A HashSet, so a listener added twice is kept once.
     */
    private final HashSet<StateListener> listeners = new HashSet();
    /**
     * True between a start that ran and the next stop or blocked-network result.
     */
    private volatile boolean active = false;
    private VoipContextBase engine;
    private NatType natType;

    public SessionHandle(VoipContextBase voipContext, ServerEndpoint endpoint) {
        config = endpoint;
        engine = voipContext;

        engine.initStun();
        handle = engine.createStunHandle();
        engine.setStunHost(handle, config.host);
        engine.setStunPort(handle, config.port);
        engine.setStunRefreshPeriod(handle, config.refreshPeriod);

        start();
    }

    private synchronized boolean isRegistered() {
        return registered;
    }

    public final void start() {
        if (!active) {
            engine.startStun(handle);
            active = true;
            setRegistered(false);
        }
    }

    public final void stop() {
        if (active) {
            engine.stopStun(handle);
            active = false;
            setRegistered(false);
        }
    }

    public final ServerEndpoint getConfig() {
        return config;
    }

    public final boolean isBehindNat() {
        return behindNat;
    }

    /**
     * Attaches the account to the engine handle first. A handle that is already registered reports
     * active at once; otherwise start is called, which does nothing if the handle is already
     * active.
     */
    public final synchronized void addListener(int userId, StateListener listener) {
        engine.attachAccount(handle, userId);
        if (isRegistered()) {
            listener.onActive();
        } else {
            start();
        }
        listeners.add(listener);
    }

    /**
     * Only the refresh period is pushed to the engine; the engine handle keeps the host and port
     * set at construction.
     */
    public final void setConfig(ServerEndpoint endpoint) {
        config = endpoint;
        engine.setStunRefreshPeriod(handle, config.refreshPeriod);
    }

    public final void setNatType(NatType type) {
        natType = type;
        // Full-cone, port-restricted and restricted-cone NAT count as behind NAT; any other type
        // gives false.
        behindNat = (natType.equals(NatType.E_NETWORK_FULLCONE_NAT))
                || (natType.equals(NatType.E_NETWORK_PORTRESTRICTED_NAT))
                || (natType.equals(NatType.E_NETWORK_RESTRICTEDCONE_NAT));
        // A blocked network stops the engine handle without calling listeners; SessionManager
        // still marks the handle registered afterwards.
        if (type.equals(NatType.E_NETWORK_BLOCKED)) {
            active = false;
            engine.stopStun(handle);
        }
    }

    public final synchronized void setRegistered(boolean value) {
        registered = value;
        // A listener that adds or removes listeners during the loop triggers
        // ConcurrentModificationException.
        if (registered) {

            for (StateListener statelistener : listeners) {
                statelistener.onActive();
            }

        } else {

            for (StateListener statelistener : listeners) {
                statelistener.onInactive();
            }

        }
    }

    public final int getHandle() {
        return handle;
    }

    // Matches against a ServerEndpoint by host and port, used for lookup in SessionManager.
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if ((other instanceof ServerEndpoint)) {
            ServerEndpoint endpoint = (ServerEndpoint) other;
            return (config.host.equals(endpoint.host))
                    && (config.port == endpoint.port);
        }
        return false;
    }
}
