package valnorel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's presence and the engine's line events. It keeps the presence the user chose,
 * publishes it on every registered line whose account has presence enabled and tells the presence
 * listeners. As the app's CallEventListener it forwards call and account events to
 * ListenerRegistry.
 */
public class LineManager implements CallEventListener {
	private static final String TAG = "LineManager";
	private static LineManager instance;

	private final PresenceStatus presence = new PresenceStatus();
	private final List<PresenceListener> presenceListeners = new ArrayList<>();

	private LineManager() {
		presence.reset();
		// A new manager starts with status 1 rather than the reset value.
		presence.status = 1;
	}

	public static synchronized LineManager getInstance() {
		if (instance == null) {
			instance = new LineManager();
		}
		return instance;
	}

	public static CallEventListener createEventListener() {
		return getInstance();
	}

	/**
	 * Returns a copy; change it and pass it to setPresenceStatus.
	 */
	public final synchronized PresenceStatus getPresenceStatus() {
		// A copy, so callers cannot change the stored presence without the lock.
		return presence.copy();
	}

	public final void setPresenceStatus(PresenceStatus status) {
		PresenceStatus published;
		// The revision rises on every set. The copy is taken under the lock, so publishing and
		// listeners run unlocked on a consistent value.
		synchronized (this) {
			presence.copyFrom(status);
			presence.revision++;
			published = presence.copy();
		}
		publish(published);
		notifyPresenceListeners(published);
	}

	public final synchronized void addPresenceListener(PresenceListener listener) {
		// Adding the same listener twice keeps only one entry.
		if (!presenceListeners.contains(listener)) {
			presenceListeners.add(listener);
		}
	}

	public final synchronized void removePresenceListener(PresenceListener listener) {
		presenceListeners.remove(listener);
	}

	private void notifyPresenceListeners(PresenceStatus status) {
		List<PresenceListener> listeners;
		synchronized (this) {
			// Listeners are called on a copy outside the lock, so they may add or remove listeners
			// without a ConcurrentModificationException.
			listeners = new ArrayList<>(presenceListeners);
		}
		for (PresenceListener listener : listeners) {
			listener.onPresenceChanged(status);
		}
	}

	/**
	 * Sends the status on each registered line whose account has presence enabled.
	 */
	private void publish(PresenceStatus status) {
		VoipContext engine = VoipContext.getInstance();
		for (AccountSession session : CallManager.getInstance().getAccounts()) {
			AccountConfig config = session.getConfig();
			// Skips lines without an engine user (-1), unregistered lines and accounts without
			// presence.
			if (config != null && config.getUserId() != -1 && config.isRegistered() && config.getAccount().isPresenceEnabled()) {
				try {
					engine.publishPresence(config.getUserId(), status.status, status.statusMessage);
				} catch (CertServerException e) {
					// One line's failure is logged, and the loop goes on with the other lines.
					DebugLogger.warn(TAG, "publishPresence | " + e.getMessage());
				}
			}
		}
	}

	@Override
	public void onEventReceived(int eventID, int cref, CallData data, String info) {
		// The in-call screen reads the connection and the event's text (the ZRTP SAS for 110) as a CallRequest.
		CallRequest request = new CallRequest();
		request.connection = CallManager.getInstance().getConnection(cref);
		request.number = info;
		ListenerRegistry.getInstance().onEvent(eventID, request);
	}

	@Override
	public void onCodecChanged(int cref, int what) {
		DebugLogger.info(TAG, "codec changed: call " + cref + ", " + what);
	}

	@Override
	public void onDtmfSent(int cref, int what) {
		DebugLogger.info(TAG, "DTMF sent: call " + cref + ", " + what);
	}

	@Override
	public void onAccountStatusChanged(int accountID, int newStatus) {
		// Event 101 carries the account id instead of a CallRequest.
		ListenerRegistry.getInstance().onEvent(101, accountID);
	}

	@Override
	public void onErrorReported(int cref, int errorCode, String errorMessage) {
		DebugLogger.error(TAG, "call " + cref + " error " + errorCode + ": " + errorMessage);
	}

	@Override
	public void onRegistrationOk() {
		// A new registration re-sends the current presence to the listeners, not to the engine.
		notifyPresenceListeners(getPresenceStatus());
	}

	@Override
	public void onRegistrationPending() {
		DebugLogger.info(TAG, "presence publication pending");
	}

	@Override
	public void onRegistrationLost() {
		DebugLogger.warn(TAG, "presence publication lost");
	}

	public void onContactTerminated(int contact, int callId) {
		DebugLogger.info(TAG, "contact " + contact + " subscription terminated");
	}

	public void onContactRetrying(int contact, int event) {
		DebugLogger.info(TAG, "contact " + contact + " subscription retrying");
	}

	public void onSubscriptionRequest(int contact, int callId, String from) {
		DebugLogger.info(TAG, "subscription request from " + from);
	}

	public void onSubscriptionTerminated(int contact, int callId) {
		DebugLogger.info(TAG, "subscription " + callId + " terminated");
	}
}
