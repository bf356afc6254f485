/*
 * Process-wide registry of STUN session handles, reached through getInstance. getOrCreate finds a
 * handle for the same host and port by linear search, or creates and stores one. updateNatType
 * routes a NAT result to the handle with the given engine id and marks it registered. clear
 * forgets the handles without stopping them.
 */
package valnorel;

import java.util.HashSet;

public class SessionManager {
    private final HashSet<SessionHandle> sessions = new HashSet();
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public final void restartAll() {
        for (SessionHandle sessionHandle : sessions) {
            sessionHandle.stop();
            sessionHandle.start();
        }
    }

    public final SessionHandle getOrCreate(VoipContextBase voipContext, ServerEndpoint endpoint) {
        SessionHandle handle = null;
        for(SessionHandle sessionHandle : sessions){
            if(sessionHandle.equals(endpoint)){
                handle = sessionHandle;
                break;
            }
        }

        if(handle == null){
            handle = new SessionHandle(voipContext, endpoint);
            sessions.add(handle);
        }
        else{
            ServerEndpoint existingConfig = handle.getConfig();
            // Keeps the shorter period: an existing 60000 ms handle asked for 30000 ms switches to
            // 30000, and a longer request is ignored.
            if(endpoint.refreshPeriod < existingConfig.refreshPeriod){
                handle.setConfig(endpoint);
            }
        }
        return handle;
    }

    public final void updateNatType(int handleId, NatType natType) {
        SessionHandle handle = null;
        for (SessionHandle sessionHandle : sessions) {
            if (sessionHandle.getHandle() != handleId) continue;
            handle = sessionHandle;
            break;
        }
        if (handle != null) {
            try {
                handle.setNatType(natType);
            } catch (CertServerException ignored) {
            }
            handle.setRegistered(true);
        }
    }

    public final void clear() {
        sessions.clear();
    }
}
