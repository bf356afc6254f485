/*
 * Acts as a single, process-wide receiver for callbacks from the VoIP engine base class and routes
 * each event to the app's account, call, messaging and UI layers. Registration events set
 * AccountConfig state and attach or detach scheduled re-registration through SchedulerRegistry.
 * Call events find the AccountSession and Call that own a call id, move the SipConnection through
 * states such as DIALING, ACTIVE and HOLDING, then notify listeners. Overridden hooks supply
 * ports, codecs, audio rates, buffer sizes and TLS settings from shared preferences. Messages,
 * certificate errors, recording and diagnostics become broadcasts, activities, pending-intent
 * results or stats records.
 */
package valnorel;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.valnorel.android.common.model.TLSCertInfoModelParcel;
import com.valnorel.android.msg.transaction.SipMessage;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.CertErrorActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoipContext extends VoipContextBase {
	private static final String LOG_TAG = "VoipContext";
	private static final boolean DBG = false;

	public static final String CACHE_DIR_NAME = "cache";
	public static final String NO_PREPAID_CERTS_MESSAGE = "No more prepaid certificates";
	public static final int MAX_PREPAID_RETRIES = 3;

	private static final int DEFAULT_RETRY_COUNT = 2;
	private static final String PLAIN_TEXT_MIME = "text/plain";
	/**
	 * canRecord requires strictly more free space than this, so exactly 20480 available bytes is
	 * not enough.
	 */
	private static final int MIN_FREE_SPACE_BYTES = 20480; // 20 KB

	/**
	 * Built eagerly when the class loads, so the constructor runs once. The constructor reads the
	 * application context, so ValnorelApp must already be initialised by then.
	 */
	private static final VoipContext INSTANCE = new VoipContext();
	private ValnorelApp valnorelApp = ValnorelApp.getInstance();
	private FailureInfo failureInfo = new FailureInfo();
	/**
	 * Guards ay so that only one ExternalAudio is created. Nothing in this class resets it.
	 */
	protected boolean externalAudioRequested = false;
	private ScheduledTaskListener schedulerListener = new ScheduledTaskListener(this);
	/**
	 * Created lazily by getScheduler on first use rather than in the constructor.
	 */
	private Scheduler scheduler;
	private Context context;
	PowerLock powerLock;
	private CallRecorder recordingManager;
	/**
	 * Together with lastCallId, caches the session of the most recently created call so that
	 * findAccountByCallId can skip the CallManager lookup for that id.
	 */
	private AccountSession lastAccount;
	/**
	 * Starts at -1, so before any call is created a lookup for id -1 returns the still-null
	 * lastAccount.
	 */
	private int lastCallId = -1;
	/**
	 * Maps a message id to the receiver PendingIntent given to sendMessage. notifyMessageStatus
	 * sends the entry and removes it. All access synchronizes on this map.
	 */
	private Map<Integer, PendingIntent> pendingIntents = new HashMap<Integer, PendingIntent>();
	/**
	 * Both header maps stay null until the first matching header event arrives, so their getters
	 * can return null.
	 */
	private Map<Integer, Map<String, String[]>> userHeaderFields;
	private Map<Integer, Map<String, String[]>> callHeaderFields;
	/**
	 * Records every random port handed out by nextFreePort. Nothing here removes entries, so
	 * random ports stay distinct for the life of the process.
	 */
	private Set<Integer> usedPorts = new HashSet<Integer>();
	/**
	 * Holds expected host names for which the certificate dialog has already been shown. The
	 * getter exposes this live set.
	 */
	private Set<String> acceptedCertHosts = new HashSet<String>();

	private CertStore certStore;

	private final ValnorelDatabase settings;

	private VoipContext() {
		callManager = CallManager.getInstance();
		// Clears CallManager so that the singleton starts with no leftover call state.
		callManager.clear();
		settings = ValnorelDatabase.getInstance();
		context = ValnorelApp.getInstance().getApplicationContext();
		powerLock = new PowerLock((PowerManager) context.getSystemService(Context.POWER_SERVICE));
		recordingManager = new CallRecorder(this);
	}
	
	/**
	 * Not synchronized; the first caller creates the Scheduler that all later callers share.
	 */
	private Scheduler getScheduler() {
		if (scheduler == null) {
			scheduler = new Scheduler(context, schedulerListener);
		}
		return scheduler;
	}

	public static VoipContext getInstance() {
		// INSTANCE already exists from class initialisation, so the lock only guards the return of
		// a field that never changes.
		synchronized (INSTANCE) {
			return INSTANCE;
		}
	}

	@Override
	public void ax() {
		DebugLogger.info(LOG_TAG, " - initCodecs");
		List<CodecInfo> codecs = settings.getGeneralAudioCodecs();
		int count = codecs.size();
		for (int i = 0; i < count; ++i) {
			GeneralCodec codec = (GeneralCodec) codecs.get(i);
			if (codec.enabled && codec.active) {
				a2(CodecType.fromId(codec.id));
			}
		}

		a2(CodecType.CODEC_TEL_EVENT);
	}

	@Override
	public void aw() {
		DebugLogger.info(LOG_TAG, " - initDefaultConfiguration");

		SharedPreferences prefs = valnorelApp.getPrefs();
		Context ctx = valnorelApp.getApplicationContext();

		if (AppConfig.isDebugBuild) {
			p8(ValnorelApp.dumpDir);
		}

		super.aw();

		l(ExternalAudio.getSampleRate(), ExternalAudio.getBufferSize());

		// loadCaCertificates returns null if the asset cannot be read, and that null is passed on
		// unchanged.
		m5(loadCaCertificates());

		loadTrustedCerts();

		p1(prefs.getBoolean(ctx.getText(R.string.pref_key_echo_cancellation).toString(), true));

		G2(prefs.getBoolean(ctx.getText(R.string.pref_key_automatic_gain_control).toString(), true));

		G3(prefs.getBoolean(ctx.getText(R.string.pref_key_noise_suppression).toString(), true));

		G7(true);

		boolean useOnlyStrongCiphers = prefs.getBoolean(ctx.getText(R.string.pref_key_security_use_only_strong_ciphers)
				.toString(), false);

		String secureSuite = prefs.getString(ctx.getText(R.string.pref_key_security_protocol_suite).toString(),
				SecuritySuite.DEFAULT.toString());

		DebugLogger.info(LOG_TAG, "sipInitTls config: " + "useOnlyStrongCiphers - " + useOnlyStrongCiphers
				+ ", SecureSuite - " + secureSuite);

		// Only a stored value equal to the SSLv23 name selects SSLv23. Any other value, including
		// the default SecuritySuite.DEFAULT string, falls through to TLSv1.
		if (secureSuite.equals(SrtpConfig.E_SECURE_SSLv23.toString())) {
			m6(useOnlyStrongCiphers, SrtpConfig.E_SECURE_SSLv23, null, null, null);
		} else {
			m6(useOnlyStrongCiphers, SrtpConfig.E_SECURE_TLSv1, null, null, null);
		}

		// The two strings are joined without a separator, so valnorelDataDir must end with one.
		// For example, "/data/app/" becomes "/data/app/cache".
		n6(AppConfig.valnorelDataDir + CACHE_DIR_NAME);

		// A stored level of 0, which is also the default when the key is missing, calls u2(false).
		// Any other level, for example 5, calls u2(true) and then u3(5).
		int level = prefs.getInt("speaker_g\u0430in", 0);
		if (level == 0) {
			u2(false);
		} else {
			u2(true);
			u3(level);
		}
	}

	@Override
	public void a(int userId, String data, int code, int reInviteFailure) {
		if (callManager.hasAccountUserId(userId)) {
			AccountConfig config = callManager.getConfigByUserId(userId);
			callManager.getAccountByUserId(userId);
			SchedulerRegistry.attach(getScheduler());
			SchedulerRegistry.attachAccount((Account) config.getAccount(), getScheduler());

			config.setState(AccountState.READY);
			config.setRegistered(true);
			config.notifyChanged();
		} else {
			try {
				I(userId);
			} catch (CertServerException e) {
				// ignored
			}
		}
	}

	@Override
	public void e(int userId) {
		// Here we clear any scheduled events
		SchedulerRegistry.detachAll();

		CallGroup.getGroups().remove(userId);
	}

	@Override
	public void a(int userId, int errorClass, int errorCode) {

		AccountConfig config = callManager.getConfigByUserId(userId);
		try {
			if (config != null) {
				if (config.getState() != AccountState.FAILED) {
					config.setState(AccountState.FAILED);
				}

				// Here we clear any scheduled events
				SchedulerRegistry.detachAll();
				CallInfo info = getCallInfo(errorCode);

				failureInfo.setMessage(info.getLabel());
				failureInfo.setErrorCode(info.index);
				config.setRegistrationInfo(failureInfo);
				config.notifyChanged();
			}
			// Runs even when no config exists for the user, so the call group is removed either
			// way.
			CallGroup.getGroups().remove(userId);
		} catch (CertServerException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}
	}

	@Override
	public void b(int userId, int state, int nextRegistration) {
		AccountConfig acc = callManager.getConfigByUserId(userId);
		if (acc == null) {
			return;
		}
		callManager.getAccountByUserId(userId);
		SchedulerRegistry.attach(getScheduler());
		if ((nextRegistration + 2) > 30) {
			SchedulerRegistry.scheduleAfter(nextRegistration + 2, getScheduler());
		} else {
			SchedulerRegistry.detach();
		}
	}

	@Override
	public void a(int userId, int footPrint, int serverId, int callState, int newMsgs, int oldMsgs, String uri) {
		DebugLogger.info(LOG_TAG, " - onMessagesWaiting");

	}

	@Override
	public void a(int phoneId, int callId, String connectionId) {
		DebugLogger.info(LOG_TAG, " - onCallCreate : callId=%d; userId=%d", callId, phoneId);
		AccountSession phone = callManager.getAccountByUserId(phoneId);
		lastAccount = phone;
		lastCallId = callId;
		DebugLogger.info(LOG_TAG, "Phone by callId : %s", String.valueOf(lastAccount));

		if (lastAccount != null) {
			Call phoneOut = lastAccount.getCurrentCall();
			if (phoneOut.hasCallId(callId)) {

				SipConnection call = (SipConnection) phoneOut.getConnectionByCallId(callId);
				if (call != null) {
					call.setState(CallState.DIALING, phoneOut);
				}
			}
		}

	}

	@Override
	public void a(int phoneId, int callId, String dialedNum, String callerName, String connectionId,
			String displayedName, int mediaCfg) {
		DebugLogger.info(LOG_TAG, " - onCallCreated : userId=%d callId=%d", phoneId, callId);

		SipContact contact = new SipContact();
		contact.setDisplayName(dialedNum);
		contact.setAddress(callerName);
		contact.setExtraInfo(displayedName);
		AccountSession session = callManager.getAccountByUserId(phoneId);

		// Reject incoming call if no phone is found.
		if (session == null) {
			rejectCallAsync(callId);
			return;
		}
		Call ingoingPhone = session.getRingingCall();
		CallEngine engine = (CallEngine) ingoingPhone.getAccount();

		if (!callManager.canAcceptCall()) {
			DebugLogger.info(LOG_TAG, "Reject second incoming call.");
			rejectCallAsync(callId);
			return;
		}

		// When either condition holds, getActiveConnection is dereferenced without a null check,
		// so CallManager must have an active connection whenever it reports an active or ringing
		// call.
		if ((callManager.hasActiveCall() || callManager.hasRingingCall())
				&& callManager.getActiveConnection().getSession() != session) {
			rejectCallAsync(callId);
			return;
		}

		if (session.getState().equals(PhoneState.RINGING)) {
			rejectCallAsync(callId);
			return;
		}

		// Ringing starts on its own thread before the incoming state is chosen and the connection
		// is built.
		ringCallAsync(callId);

		CallState state = determineIncomingState();
		ingoingPhone.setState(state);

		SipConnection call = new SipConnection(contact, engine, ingoingPhone);
		call.setCallId(callId);
		engine.start();

		Callback callback = getCallback();
		// Listeners receive the new connection under event 105 before the bare event 102, and code
		// relying on the connection existing depends on that order.
		callback.onEvent(105, call);
		callback.onEvent(102, new Object());
	}

	/**
	 * Each rejection starts a new thread, so this callback returns without waiting for the engine.
	 */
	private void rejectCallAsync(final int callId) {
		new RejectCallThread(this, callId).start();
	}

	private void ringCallAsync(final int callId) {
		new RingCallThread(this, callId).start();
	}

	/**
	 * Returns WAITING if the cellular line is ringing or off-hook, or if a VoIP call is already
	 * active. Otherwise it returns INCOMING. For example, an incoming VoIP call during a cellular
	 * call gets WAITING.
	 */
	private CallState determineIncomingState() {
		TelephonyManager tMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// If telephony call is active we need to return WAITING state
		int telState = tMan.getCallState();
		if (telState == TelephonyManager.CALL_STATE_RINGING || telState == TelephonyManager.CALL_STATE_OFFHOOK) {
			return CallState.WAITING;
		} else {
			if (callManager.hasActiveCall()) {
				return CallState.WAITING;
			} else {
				return CallState.INCOMING;
			}
		}
	}

	@Override
	public void a(int callId, CodecType codecType, CallDirection callType) {
		DebugLogger.info(LOG_TAG, " - onCallAccepted : callId = %d", callId);

		AccountSession aSession = findAccountByCallId(callId);

		if (aSession != null) {
			if (callType.equals(CallDirection.OUTGOING_CALL)) {
				Call phone = aSession.getCurrentCall();
				if (phone.hasCallId(callId)) {

					SipConnection call = (SipConnection) phone.getConnectionByCallId(callId);
					call.codec = codecType;
					call.setState(CallState.ACTIVE, phone);

					notifyCallStateChanged();
				}
			} else if (callType.equals(CallDirection.INCOMMING_CALL)) {
				Call incomingPhone = aSession.getRingingCall();
				Call outgoingPhone = aSession.getCurrentCall();

				if (incomingPhone.hasCallId(callId)) {
					SipConnection call = (SipConnection) incomingPhone.getConnectionByCallId(callId);
					call.codec = codecType;
					// Connections a past call left disconnected are dropped, as for a placed call.
					outgoingPhone.purgeDisconnected();
					call.setState(CallState.ACTIVE, outgoingPhone);
					// The current call takes over the accepted id, so later lookups such as
					// onCallRinging compare against it.
					outgoingPhone.setCallId(callId);

					CallEngine engine = (CallEngine) outgoingPhone.getAccount();

					engine.start();

					notifyCallStateChanged();
				}

			}
			if (recordingManager.isRecordingEnabled()) {
				AccountConfig config = aSession.getConfig();
				maybeStartRecording(callId, config.getUsername(), config.getAccount().getName());
			}

		}
	}

	@Override
	public void a(int callId, CodecType c) {
		DebugLogger.info(LOG_TAG, " - onCallEarlyMedia callId: %d", callId);

		AccountSession session = findAccountByCallId(callId);

		Call p = session.getCurrentCall();
		if (p.hasCallId(callId)) {

			SipConnection call = (SipConnection) p.getConnectionByCallId(callId);
			call.setState(CallState.ALERTING, p);
			a(false);

			notifyCallStateChanged();
		}

		if (recordingManager.isRecordingEnabled()) {
			AccountConfig config = session.getConfig();
			maybeStartRecording(callId, config.getUsername(), config.getAccount().getName());
		}
	}

	@Override
	public void f(int callId) {
		DebugLogger.info(LOG_TAG, " - onCallRinging : callId: %d", callId);
		AccountSession session = findAccountByCallId(callId);
		Call phone = session.getCurrentCall();
		int tmpId = phone.getCallId();

		if (tmpId == callId) {
			a(true);
		}

	}

	@Override
	public void b(int callId, int r) {
		DebugLogger.info(LOG_TAG, " - onCallRejected");
		finishTransfer();
		try {
			this.j(callId, r);
		} catch (CertServerException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}
	}

	@Override
	public void g(int callId) {
		DebugLogger.info(LOG_TAG, " - onCallHold");
		Call phone = callManager.findCallByCallId(callId);
		SipConnection c = (SipConnection) phone.getConnectionByCallId(callId);
		c.setState(CallState.HOLDING, phone.getAccount().getBackgroundCall());

		notifyCallStateChanged();
	}

	@Override
	public void h(int callId) {
		DebugLogger.info(LOG_TAG, " - onCallUnhold");
		Call phone = callManager.findCallByCallId(callId);
		SipConnection c = (SipConnection) phone.getConnectionByCallId(callId);
		c.setState(CallState.ACTIVE, phone.getAccount().getCurrentCall());

		notifyCallStateChanged();
	}

	@Override
	public void c(int callId, int r) {
		DebugLogger.info(LOG_TAG, " - onCallHangup: callId=%d", callId);
		try {
			this.j(callId, r);
		} catch (CertServerException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}
	}

	@Override
	public void a(int callId, String referrer, String referred, String replaceId) {
		DebugLogger.info(LOG_TAG, " - onCallTransferStarted callId: %d", callId);
		try {
			AccountSession session = callManager.getAccountByCallId(callId);
			session.setTransferTarget(referred);
		} catch (CertServerException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}
	}

	@Override
	public void i(int callId) {
		DebugLogger.info(LOG_TAG, " - onCallTransferSucceeded callId: %d", callId);
		ValnorelApp app = ValnorelApp.getInstance();
		app.telephony.setCallAudio(true);
	}

	@Override
	public void d(int callId, int r) {
		DebugLogger.info(LOG_TAG, " - onCallTransferFailure");
		PhoneUtils.reportTransferFailure();
	}

	@Override
	public void a(int callId, DtmfInfo dtmf) {
		DebugLogger.info(LOG_TAG, " - onCallRecvDTMF");
	}

	@Override
	public void e(int callId, int r) {
		DebugLogger.info(LOG_TAG, " - onCallDTMFResult : result=%d", r);
		AccountSession session = callManager.getAccountByCallId(callId);
		AccountConfig config = session.getConfig();

		try {
			config.getDtmfSender().sendNext();
		} catch (CertServerException e) {
			DebugLogger.error(LOG_TAG, "Failed to send DTMF", e);
		}

	}

	@Override
	public void c(int phoneId, CodecType codec) {
		DebugLogger.info(LOG_TAG, " - onCallCodecChanged");
	}

	@Override
	public void f(int callId, int r) {
		DebugLogger.info(LOG_TAG, " - onCallFailure: callId=%d", callId);
		finishTransfer();
		try {
			j(callId, r);
		} catch (CertServerException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}
	}

	@Override
	public void a(int phoneId, String contactName, String destination, String type, String displayName) {
		DebugLogger.info(LOG_TAG, " - onUnknownCall");
	}

	@Override
	public void a(int callId, String url) {
		DebugLogger.info(LOG_TAG, " - onCallRecvURL");
	}

	@Override
	public void b(int callId, String message) {
		DebugLogger.info(LOG_TAG, " - onCallRecvText");
	}

	@Override
	public void b(int callId, String refer, String referred, String replaceId) {
		DebugLogger.info(LOG_TAG, " - onCallRedirected");
	}

	@Override
	public void a(int userId, int oldCallId, int newCallId, String phoneId, String contactName, String displayName) {
		DebugLogger.info(LOG_TAG, " - onCallReplace");
		Call phone = callManager.findCallByCallId(oldCallId);
		phone.setCallId(newCallId);
	}

	@Override
	public void ay() {
		DebugLogger.info(LOG_TAG, " - onExternalAudioRequested");
		if (externalAudioRequested) {
			return;
		}
		externalAudioRequested = true;
		new ExternalAudio(this);
	}

	@Override
	public void a(int userId, String localAddress, int port) {
		DebugLogger.info(LOG_TAG, " - onStunPortReady : userId=%d", userId);
		AccountSession phone = callManager.getCurrentAccount();

		if (!phone.getState().equals(PhoneState.IDLE)) {
			Call targetPhone = phone.getCurrentCall();
			if (targetPhone != null) {
				CallEngine engine = (CallEngine) targetPhone.getAccount();
				try {
					engine.setStunAddress(localAddress);
				} catch (CertServerException e) {
					PhoneUtils.logException(LOG_TAG, e);
				}
			}
		}
	}

	@Override
	protected int EW() {
		return getPortPreference(R.string.pref_key_random_port_sip, R.string.pref_key_sip_port, true, 5060);
	}

	@Override
	protected int EX() {
		return getPortPreference(R.string.pref_key_random_port_iax, R.string.pref_key_iax_port, true, 4569);
	}

	@Override
	protected int EY() {
		return getPortPreference(R.string.pref_key_random_port_rtp, R.string.pref_key_rtp_port, true, 8000);
	}

	@Override
	protected int EZ() {
		return getPortPreference(R.string.pref_key_random_port_tls, R.string.pref_key_tls_port, true, 5061);
	}

	@Override
	protected int Fa() {
		// A port that has not been handed out to another transport yet
		return nextFreePort();
	}

	/**
	 * Draws random ports until Set.add reports a value not handed out before, so the set both
	 * records and de-duplicates ports.
	 */
	private int nextFreePort() {
		for(;;) {
			Integer next = IdGenerator.randomPort();
			if (usedPorts.add(next)) {
				return next; 
			}
		}
	}

	/**
	 * Reads the random flag using randomPortShared as its default. When the flag is off, the
	 * stored port string is parsed, so a non-numeric value throws NumberFormatException. Fixed
	 * ports are not recorded in usedPorts.
	 */
	private int getPortPreference(final int randomPortIdResource, final int portIdResource,
			final boolean randomPortShared, final int defaultValue) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(valnorelApp);

		boolean isRandom = prefs.getBoolean(context.getText(randomPortIdResource).toString(), randomPortShared);

		if (isRandom) {
			return nextFreePort();
		} else {
			String port = prefs.getString(context.getText(portIdResource).toString(), String.valueOf(defaultValue));
			return Integer.valueOf(port).intValue();
		}
	}

	@Override
	protected String gS() {
		return context.getResources().getString(R.string.rtp_session_name);
	}

	@Override
	protected String gT() {
		return context.getResources().getString(R.string.rtp_username);
	}

	@Override
	protected ServerEndpoint Fb() {
		return new ServerEndpoint("stun.voip.example", 3478, 30L);
	}

	/**
	 * getLooper blocks until the new thread has prepared its looper, so the returned Looper is
	 * ready for use. The thread is not quit here.
	 */
	static Looper createExecutorLooper() {
		HandlerThread thread = new HandlerThread("VoipService.Executor");
		thread.start();
		return thread.getLooper();
	}

	@Override
	public void dO(int toneCode) {
		AccountConfig config = callManager.getActiveConnection().getSession().getConfig();

		try {
			config.getDtmfSender().sendNext();
		} catch (CertServerException e) {
			DebugLogger.error(LOG_TAG, "Failed to send DTMF", e);
		}
	}

	@Override
	public void d(int cfg, String ownerUserName, String ownerSipUri, String status) {
	}

	@Override
	public void a(ActivationResult result, String stage, String reason, String lkey, String lstatus, String laccrights,
			String r7) {
		if (AppConfig.notAvailableStatus.equals(LicenseType.PREPAID)) {
			for (InAppProduct product : AppConfig.getInAppProducts()) {

				if (product == null) {
					continue;
				}

				FeatureToggle toggle = product.getToggle();

				if (result == ActivationResult.SUCCESS) {
					toggle.unlock();
				} else {
					toggle.lock();
				}
			}

		} else {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(valnorelApp);
			SharedPreferences.Editor editor = prefs.edit();

			for (InAppProduct product : AppConfig.getInAppProducts()) {

				if (product != null) {
					FeatureToggle toggle = product.getToggle();

					if (result == ActivationResult.SUCCESS) {
						toggle.unlock();
					} else {

						if (result == ActivationResult.FAILED) {
							stage.equals(NO_PREPAID_CERTS_MESSAGE);
						}

						toggle.lock();
					}
				}
				editor.commit();
			}

		}

	}

	private AccountSession findAccountByCallId(int callId) {
		// Answers from the onCallCreate cache when the id matches the last created call, otherwise
		// asks CallManager.
		if (callId == lastCallId) {
			return lastAccount;
		}
		return callManager.getAccountByCallId(callId);
	}

	@Override
	public void a(int number, int callId, CallData call, String callInfo) {
		DebugLogger.info(LOG_TAG, " - onEventReceived");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onEventReceived(number, callId, call, callInfo);
	}

	@Override
	public void a(int number, int callId, ContactInfo contact, String callInfo) {
		DebugLogger.info(LOG_TAG, " - onContactTerminated");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onContactTerminated(number, callId);
	}

	@Override
	public void ah(int number, int event) {
		DebugLogger.info(LOG_TAG, " - onContactRetrying");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onContactRetrying(number, event);

	}

	@Override
	public void o(int number, String fromUri) {
	}

	@Override
	public void a(int accountId, int destConfId, String toContact, String fromContact, String mimeType,
			int contentLength, byte[] body) {
		DebugLogger.info(LOG_TAG, " - onMessageReceived");
		AppConfig.ensureMessagesLoaded();
		if (mimeType.equals(PLAIN_TEXT_MIME)) {
			Intent intent = new Intent("com.valnorel.android.msg.transaction.SIP_MESSAGE_RECEIVED");
			SipMessage sipMessage = new SipMessage();
			sipMessage.accountId = accountId;
			sipMessage.destConfId = destConfId;
			sipMessage.toContact = toContact;
			sipMessage.fromContact = fromContact;
			sipMessage.body = StringUtils.fromBytesUtf8(body);

			intent.putExtra("message", sipMessage);

			valnorelApp.sendBroadcast(intent);
		}
	}

	@Override
	public void a(int accountId, int destConfId, int messageId, int code, byte[] details) {
		DebugLogger.info(LOG_TAG, " - onMessageSent");
		notifyMessageStatus(messageId, 0, 0);
	}

	@Override
	public void a(int accountId, int destConfId, int messageId, int code, byte[] details, int reason) {
		DebugLogger.info(LOG_TAG, " - onMessageFailed");
		notifyMessageStatus(messageId, 64, reason);
	}

	/**
	 * An error label is added only for a positive reason. If getCallInfo throws, the extra is set
	 * to null. The pending intent is removed in finally, so it is discarded whether the send
	 * succeeds or is cancelled.
	 */
	private void notifyMessageStatus(int messageId, int status, int reason) {
		synchronized (pendingIntents) {
			Integer key = Integer.valueOf(messageId);
			Intent extra = new Intent();
			extra.putExtra("SipMessageStatusService.EXTRA_SIP_MESSAGE_STATUS", status);

			if (reason > 0) {
				CallInfo info = null;
				try {
					info = getCallInfo(reason);
				} catch (CertServerException e) {
					PhoneUtils.logException(LOG_TAG, e);
				}
				extra.putExtra("SipMessageStatusService.EXTRA_SIP_MESSAGE_ERROR_MESSAGE", info == null ? null : info.getLabel());
			}
			PendingIntent pendingIntent = pendingIntents.get(key);
			try {
				pendingIntent.send(valnorelApp, 0, extra);
			} catch (PendingIntent.CanceledException e) {
				PhoneUtils.logException(LOG_TAG, e);
			} finally {
				pendingIntents.remove(key);
			}
		}
	}

	@Override
	public void a(int number, int callId, String onBehalfPeerId, String method, boolean tmp, String data, String d) {
	}


	/**
	 * g4 receives the UTF-8 byte length of toUri and toUri itself, and writes into buffer the text
	 * parsed as the message id key. The sender is then told 1 on success or 2 on failure. A
	 * CertServerException adds error code 1, while an encoding failure leaves 2 with no extra. A
	 * non-numeric buffer would throw NumberFormatException from Integer.valueOf.
	 */
	public void sendMessage(int accountId, String toUri, PendingIntent sentPendingIntent, PendingIntent receiverIntent) {
		StringBuffer buffer = new StringBuffer();
		Intent sentIntent = new Intent();
		int resultCode = 2;
		try {
			g4(accountId, toUri.getBytes("UTF-8").length, toUri, buffer);
			synchronized (pendingIntents) {
				pendingIntents.put(Integer.valueOf(buffer.toString()), receiverIntent);
				resultCode = 1;
			}
		} catch (CertServerException e) {
			sentIntent.putExtra("SipMessageReceiverService.EXTRA_SIP_MESSAGE_ERROR_CODE", 1);
			resultCode = 2;
		} catch (UnsupportedEncodingException e) {

		}
		try {
			sentPendingIntent.send(valnorelApp, resultCode, sentIntent);
		} catch (PendingIntent.CanceledException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}
	}

	/**
	 * Does nothing without an active call. Otherwise it records the active connection's call using
	 * its account username and name.
	 */
	public void startRecording() {
		if (callManager.hasActiveCall()) {
			int callId = callManager.getActiveConnection().getCallId();
			AccountSession session = callManager.getAccountByCallId(callId);
			AccountConfig config = session.getConfig();
			maybeStartRecording(callId, config.getUsername(), config.getAccount().getName());
		}
	}

	/**
	 * Both the storage check and the platform restriction must pass before mixed-mode recording
	 * starts.
	 */
	private void maybeStartRecording(int callId, String number, String name) {
		if (!canRecord()) {
			return;
		}
		if (!Platform.isRecordingRestricted()) {
			recordingManager.startRecording(callId, RecordingMode.E_RECORDING_MIXED, number, name);
		}
	}

	/**
	 * Needs external storage mounted and more than 20480 free bytes. For example, 20481 bytes
	 * passes and 20480 fails.
	 */
	public boolean canRecord() {
		boolean sdCard = Environment.getExternalStorageState().equals("mounted");

		return sdCard && GoogleAccounts.getAvailableBytes() > MIN_FREE_SPACE_BYTES;
	}

	public void stopRecording() {
		if (callManager.hasActiveCall()) {
			int id = callManager.getActiveConnection().getCallId();
			t7(id);
		}
	}

	@Override
	public void t7(int callId) {
		recordingManager.stopRecording(callId);
	}

	public boolean isRecording() {
		return recordingManager.isRecording();
	}

	public void setRecordingEnabled(boolean enable) {
		recordingManager.setRecordingEnabled(enable);
	}

	@Override
	protected void j(int callId, int reason) {
		if (isRecording()) {
			t7(callId);
		}
		super.j(callId, reason);
	}

	@Override
	protected int Ff() {
		if (!Platform.isLegacy()) {
			String property = valnorelApp.getPrefs().getString(valnorelApp.getText(R.string.pref_key_audio_driver).toString(),
					Integer.toString(1));
			return Integer.valueOf(property).intValue();
		}
		return 1;
	}

	@Override
	protected int Fg() {
		SharedPreferences prefs = valnorelApp.getPrefs();
		return prefs.getBoolean(valnorelApp.getText(R.string.pref_key_resampler_reduce_cpu_usage).toString(), false) ? 4
				: 3;
	}

	public static int getSampleRate() {
		return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_VOICE_CALL);
	}
	
	/**
	 * Returns the larger of the record and playback minimum buffer sizes for mono 16-bit PCM at
	 * the native rate. For example, 3840 and 4096 give 4096, and equal sizes return early with
	 * that size.
	 */
	public static int getMinBufferSize() {
		int recordBufferSize = AudioRecord.getMinBufferSize(getSampleRate(),
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		int trackBufferSize = AudioTrack.getMinBufferSize(getSampleRate(),
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

		int minBuffer = trackBufferSize;

		if (trackBufferSize == recordBufferSize)
			return minBuffer;

		if (trackBufferSize < recordBufferSize)
			minBuffer = recordBufferSize;

		return minBuffer;
	}

	@Override
	public int Fi() {
		int sampleRate = getSampleRate();

		String manufacturer = Build.MANUFACTURER.toLowerCase();
		String model = Build.MODEL.toLowerCase();

		if (Platform.supportsAudioProperties()) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			String rate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

			sampleRate = rate == null ? 8000 : Integer.parseInt(rate);
		}

		if (manufacturer.equalsIgnoreCase("samsung")) {
			if (model.equalsIgnoreCase("Galaxy Nexus")) {
				sampleRate = 8000;
			}
		}

		if (manufacturer.equalsIgnoreCase("LGE")) {
			if (model.equalsIgnoreCase("Nexus 5")) {
				if (Platform.isAffectedDevice()) {
					sampleRate = 16000;
				}
			}
		}

		return sampleRate;
	}

	@Override
	protected int Fj() {
		int framesPerBuffer = getMinBufferSize();
		if (Platform.supportsAudioProperties()) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			String property = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
			framesPerBuffer = Integer.parseInt(property);
		}
		return framesPerBuffer;
	}

	@Override
	protected String Fk() {
		return null;
	}

	@Override
	public void a(int callId, Map<String, String[]> fields) {
		DebugLogger.info(LOG_TAG, " - onSipCallHeaderFields  callId:" + callId);
		DebugLogger.debug(LOG_TAG, " - onSipCallHeaderFields  callId:" + callId + " headerFields:" + fields.toString());
		Call phone = valnorelApp.telephony.findCallByCallId(callId);
		if (phone != null) {
			AccountConfig config = phone.getAccount().getConfig();
			if (callHeaderFields == null) {
				callHeaderFields = new HashMap<Integer, Map<String, String[]>>();
			}
			callHeaderFields.put(Integer.valueOf(config.getUserId()), fields);
		}
	}

	@Override
	public void b(int userId, Map<String, String[]> fields) {
		DebugLogger.info(LOG_TAG, " - onSipUserHeaderFields  userId:" + userId);
		DebugLogger.debug(LOG_TAG, " - onSipUserHeaderFields  userId:" + userId + " headerFields:" + fields.toString());
		if (userHeaderFields == null) {
			userHeaderFields = new HashMap<Integer, Map<String, String[]>>();
		}
		userHeaderFields.put(Integer.valueOf(userId), fields);
	}

	/**
	 * Completes a transfer only when the foreground call passes isValidCall and is in the
	 * TRANSFERRING state.
	 */
	public void finishTransfer() {
		Call phone = callManager.getForegroundCall();
		if (isValidCall(phone)) {
			if (phone.state.equals(CallState.TRANSFERRING)) {
				phone.getAccount().completeTransfer();
			}
		}
	}

	/**
	 * Requires a non-null, unterminated call with an id above 0. For example, ids 0 and -1 both
	 * return false.
	 */
	private boolean isValidCall(Call phone) {
		if (phone != null && !phone.isTerminated()) {
			if (phone.getCallId() != -1 && phone.getCallId() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean Fm() {
		return false;
	}

	public Map<Integer, Map<String, String[]>> getUserHeaderFields() {
		return userHeaderFields;
	}

	public Map<Integer, Map<String, String[]>> getCallHeaderFields() {
		return callHeaderFields;
	}

	@Override
	public void a(short[] samples) {
	}

	@Override
	public void dQ(int event) {
	}

	@Override
	public void dR(int event) {
	}

	@Override
	public void a(int event, long packet, int qualityScore) {
		if (AppConfig.allowsCallDiagnostics()) {
			StatsCollector.getInstance().recordEvent(event, packet, qualityScore);
		}
	}

	@Override
	public void e(int event, long packet) {
		if (AppConfig.allowsCallDiagnostics()) {
			StatsCollector.getInstance().recordEnd(event);
		}
	}

	@Override
	public void a(int event, int duration, int nbPackets, int latePackets, float deltaDelay) {
		if (AppConfig.allowsCallDiagnostics()) {
			StatsCollector.getInstance().recordQuality(event, nbPackets, latePackets, deltaDelay);
		}
	}

	@Override
	public void dS(int event) {
		if (!AppConfig.allowsCallDiagnostics()) {
			return;
		}
		if (AppConfig.allowsCallDiagnostics()) {
			StatsCollector.getInstance().flush();
		}
	}

	@Override
	public void a(int event, long packet, int codecSampleRate, int duration, byte[] wrapdata, byte[] extraData,
			byte[] ssrcData, int value0, int value1, int value2) {
		if (AppConfig.allowsCallDiagnostics()) {
			StatsCollector.getInstance().recordPacket(event, codecSampleRate, duration, wrapdata, extraData, ssrcData);
		}
	}

	@Override
	public void a(int errCode, String certSubject, String certIssuer, String notBefore, String notAfter,
			String expectedName, String fingerprint, byte[] rawData) {
		DebugLogger.info(LOG_TAG, " - onSecureCertError");
		if (errCode == 0) {
			return;
		}

		List<Certificate> certificatesList = settings.getAllCertificates();

		for (int i = 0; i < acceptedCertHosts.size(); i++) {
			if (acceptedCertHosts.contains(expectedName)) {
				return;
			}
		}

		for (int i = 0; i < certificatesList.size(); i++) {
			String trustedData;
			try {
				trustedData = new String(rawData, "UTF-8");
				if (trustedData.equals(certificatesList.get(i).getData())) {
					return;
				}
			} catch (UnsupportedEncodingException e) {
				PhoneUtils.logException(LOG_TAG, e);
			}

		}

		SslCertInfo certData = new SslCertInfo();
		certData.setErrors(errCode);
		certData.setSubject(certSubject);
		certData.setIssuer(certIssuer);
		certData.setNotBefore(notBefore);
		certData.setNotAfter(notAfter);
		certData.setExpectedName(expectedName);
		certData.setFingerprint(fingerprint);
		certData.setRawData(rawData);
		TLSCertInfoModelParcel cert = new TLSCertInfoModelParcel(certData);

		Intent certDialog = new Intent(valnorelApp, CertErrorActivity.class);
		certDialog.putExtra("info_parcel", cert);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context rather than from an Activity.
		certDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		valnorelApp.startActivity(certDialog);
		// The host is recorded as soon as the dialog launches, so further errors for it are
		// skipped for the rest of the process whatever the user answers.
		acceptedCertHosts.add(expectedName);
	}

	/**
	 * Sizes the buffer from available() and reads once. On an IOException the error is logged and
	 * null or the partly filled buffer is returned.
	 */
	private byte[] loadCaCertificates() {
		byte[] buffer = null;
		try {
			InputStream input = valnorelApp.getAssets().open("ca-certificates.crt");
			int size = input.available();
			buffer = new byte[size];
			input.read(buffer);
			input.close();
		} catch (IOException e) {
			PhoneUtils.logException(LOG_TAG, e);
		}

		return buffer;
	}

	public Set<String> getAcceptedCertHosts() {
		return acceptedCertHosts;
	}

	/**
	 * Passes each stored certificate to p2. Legacy platforms encode with the default charset,
	 * others with UTF-8. A failure on one certificate is logged and the loop continues with the
	 * rest.
	 */
	private void loadTrustedCerts() {

		List<Certificate> certificates = settings.getAllCertificates();

		if (certificates == null) {
			return;
		}

		byte[] certData = null;
		for (int i = 0; i < certificates.size(); i++) {
			if (Platform.isLegacy()) {
				certData = certificates.get(i).getData().getBytes();
			} else {
				certData = certificates.get(i).getData().getBytes(Charset.forName("UTF-8"));
			}

			try {
				p2(certData);
			} catch (CertServerException e) {
				PhoneUtils.logException(LOG_TAG, e);
			}
		}

	}

	@Override
	public void dT(int m) {
		DebugLogger.info(LOG_TAG, " - onPublicationSucceeded");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onRegistrationOk();
	}

	@Override
	public void dU(int m) {
		DebugLogger.info(LOG_TAG, " - onPublicationRetrying");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onRegistrationPending();
	}

	@Override
	public void dV(int m) {
		DebugLogger.info(LOG_TAG, " - onPublicationFailed");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onRegistrationLost();
	}

	@Override
	public void a(int number, int callId, String from, String to, String callInfo) {
		DebugLogger.info(LOG_TAG, " - onSubscriptionRequest");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onSubscriptionRequest(number, callId, from);
	}

	@Override
	public void f(int number, int callId, String callInfo) {
		DebugLogger.info(LOG_TAG, " - onSubscriptionTerminated");
		CallEventListener ui = valnorelApp.getCallEventListener();
		if (ui != null)
			ui.onSubscriptionTerminated(number, callId);
	}

	@Override
	public void dW(int m) {
	}

	@Override
	public void a(int number, ProtocolInfo iaxEvent, int nbOfRegCookies) {

	}

	@Override
	public void al(int number, int portNr) {

	}

	@Override
	public void a(int trunkId, int sessionId, String deviceName, int status) {

	}

	@Override
	public void a(int number, MessageInfo messageInfo) {

	}

	@Override
	public void i(int number, int destConfId, int messageCount) {

	}

	@Override
	public void a(ProtocolInfo type, int numberOfTransactions, int numberOfRegistrations, int regdError) {

	}

	@Override
	public void dX(int receivedNr) {

	}

	@Override
	public boolean Ft() {
		return PollEventsService.isPolling();
	}

	@Override
	public boolean Fu() {
		return false;
	}

	@Override
	public void dY(int reason) {

	}

	@Override
	public void dZ(int reason) {

	}

	@Override
	public void a(int number, int callId, int streamCnt, String authDomain, String noneAuthDomain, String authToBeUsed,
			MediaType mediaType, String method, long purserRtpSsrc, String dataTransportKey, String recvTransportKey,
			String transportFingerprint, MediaDirection direction, byte[] xgoogleSipRsrc, int xgoogleFlags,
			long xgoogleOriginId, long xgoogleSessionId) {

	}

	@Override
	public void a(int number, long earlyNrAck, long nrAck, byte[] xgoogleSipRsrc, long xgoogleOriginId) {

	}

	@Override
	public void b(int number, long nrReceivedNack, long nrSendNack, byte[] xgoogleSipRsrc, long xgoogleOriginId) {

	}

	@Override
	public void am(int number, int iceSupported) {

	}

	@Override
	public void ea(int originId) {

	}

	@Override
	public void a(int originId, int destConfId, int sessionId, String dataKey, String key, String marker, int fd) {

	}

	@Override
	public void a(int number, long dataJitter, long mediaJitter, int packetsMissed, long packetSent, long packetsLost) {

	}

	@Override
	public void eb(int number) {

	}

	@Override
	public void an(int bind, int port) {

	}

	@Override
	public void ao(int number, int notice) {

	}

	@Override
	public void a(int number, int action, int channel, String cookie, String shift, String digest, String pid,
			int type, String field, String agent) {

	}

	@Override
	public void a(int number, int reason, int eventType, int volume, String version, int protocol, String devId) {

	}

	@Override
	public void a(int number, int reason, int eventType, int volume, String version, int protocol, String pid, int if0) {

	}

	@Override
	public void a(int number, int keyFlags, int level, String field, String agent, String mod, boolean ax) {

	}

	@Override
	public void ec(int floorId) {

	}

	@Override
	public void ed(int channel) {

	}

	@Override
	public void a(int number, int action, int channel, String cookie) {

	}

	@Override
	public void l(int number, int action, int channel, int param) {

	}

	@Override
	public void a(int number, int action, String param, String labelType) {

	}

	@Override
	public void a(int number, ProtocolInfo iaxEvent) {

	}

	@Override
	public void b(int number, ProtocolInfo iaxEvent) {

	}

	@Override
	public void c(int number, ProtocolInfo iaxEvent) {

	}

	@Override
	public void a(int number, CallData callData, int status, String Info, CallData callData2, int nrNotifies, String recvStr,
			String sentStr) {

	}

	@Override
	public void ap(int nbSubscribers, int authStatus) {

	}

	/**
	 * Both broadcasts carry the id under "account_id" and differ only in their action string.
	 */
	private void sendUnregisterBroadcast(int accountId) {
		Intent intent = new Intent();
		intent.putExtra("account_id", accountId);
		intent.setAction("com.valnorel.android.phone.UNREGISTER_ACCOUNT");
		valnorelApp.sendBroadcast(intent);
	}

	private void sendRegisterBroadcast(int accountId) {
		Intent intent = new Intent();
		intent.putExtra("account_id", accountId);
		intent.setAction("com.valnorel.android.phone.REGISTER_ACCOUNT");
		valnorelApp.sendBroadcast(intent);
	}
	
	/**
	 * Builds a timestamped file name under valnorelDataDir's log folder using the pattern
	 * _yyyyMMdd_HHmmss, hands it to F1, and persists it so getDebugLogFilename can return it after
	 * a restart.
	 */
	public void startResipLog() {
		String stamp = new SimpleDateFormat("_yyyyMMdd_HHmmss").format(new Date());

		String filename = AppConfig.valnorelDataDir +  "log/logfile" + stamp + ".txt";

		F1(filename);
		DebugLogger.debug(LOG_TAG, "Start resip log : " + filename);
		saveDebugLogFilename(filename);
	}
	
	@Override
	public void dz() {
		super.dz();
	}
	
	private void saveDebugLogFilename(String filename) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(getDebugLogKey(), filename);
		editor.commit();
	}
	
	private String getDebugLogKey() {
		return "key_debug_log_filename";
	}
	
	/**
	 * Returns null until startResipLog has stored a file name in the default preferences.
	 */
	public String getDebugLogFilename() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(getDebugLogKey(), null);
	}
}
