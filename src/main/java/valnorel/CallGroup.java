/*
 * Wraps an engine call group for one account session and registers it in a static map under the
 * account's engine user id. start remembers the first active call, resumes held calls, adds every
 * call to the engine group and starts it. destroy stops the group, removes and holds every call,
 * destroys the group, and resumes one chosen call 300 ms later. Both methods send event 102
 * through the engine callback.
 */
package valnorel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallGroup {
    /** The call group of each account, by the account's engine user id. */
    private static final Map<Integer, CallGroup> groups = new ConcurrentHashMap<Integer, CallGroup>();
    /**
     * Also read by DelayedResumeThread to resume the chosen call.
     */
    AccountSession accountSession;
    private VoipContextBase engine;
    /**
     * Call id, as a string, of the first active call when start ran; destroy uses it to pick the
     * call to resume.
     */
    private String lastPrimaryId;
    private boolean running = false;
    private int groupHandle;

    public CallGroup(VoipContextBase voipContext, AccountSession account) {
        engine = voipContext;
        groupHandle = engine.createCallGroup();
        accountSession = account;
        // Constructing another group for the same user id replaces the earlier entry; destroy does
        // not remove it.
        groups.put(account.getConfig().getUserId(), this);
    }

    public static Map<Integer, CallGroup> getGroups() {
        return groups;
    }

    private void refreshSession() {
        engine.getCallback().onEvent(102, new Object());
    }

    public final void destroy()
            throws CallException {
        List<SipConnection> calls = CallUtils.getAllCalls(accountSession);
        engine.stopCallGroup(groupHandle);
        running = false;

        SipConnection primaryCall = null;
        Iterator<SipConnection> iterator = calls.iterator();
        while (iterator.hasNext()) {
            SipConnection call = iterator.next();
            int callId = call.getCallId();
            engine.removeFromCallGroup(groupHandle, callId);
            // primaryCall changes only when this call's id equals lastPrimaryId, so after the loop
            // it is the remembered call, or null if none matched.
            if (!String.valueOf(callId).equals(lastPrimaryId)) {
                call = primaryCall;
            }
            primaryCall = call;
        }

        // With no match, the first call listed is resumed instead.
        if ( (primaryCall == null) && (calls.size() > 0) ) {
            primaryCall = calls.get(0);
        }

        // The call list is fetched again after the removals, and every call is put on hold.
        Iterator<SipConnection> holdIterator = CallUtils.getAllCalls(accountSession).iterator();
        while (holdIterator.hasNext()) {
            accountSession.holdCall(holdIterator.next());
        }

        refreshSession();
        engine.destroyCallGroup(groupHandle);
        if (primaryCall != null) {
            new DelayedResumeThread(this, primaryCall).start();
        }

        refreshSession();
    }

    public final synchronized boolean isRunning() {
        return running;
    }

    public final void start()
            throws CallException {
        List<SipConnection> activeCalls = CallUtils.getActiveCalls(accountSession);
        if (activeCalls.size() > 0) {
            SipConnection firstCall = activeCalls.get(0);
            if (firstCall != null) {
                lastPrimaryId = String.valueOf(firstCall.getCallId());
            }
        }
        Iterator<SipConnection> heldIterator = CallUtils.getHeldCalls(accountSession).iterator();
        while (heldIterator.hasNext()) {
            accountSession.resumeCall(heldIterator.next());
        }
        Iterator<SipConnection> allIterator = CallUtils.getAllCalls(accountSession).iterator();
        while (allIterator.hasNext()) {
            SipConnection call = allIterator.next();
            int callId = call.getCallId();
            engine.addToCallGroup(groupHandle, callId);
        }
        engine.startCallGroup(groupHandle);

        running = true;
        refreshSession();
    }
}
