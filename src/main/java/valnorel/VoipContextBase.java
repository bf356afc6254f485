package valnorel;

import com.valnorel.android.phone.ValnorelApp;

import java.util.Map;

/**
 * The Java side of the SIP engine that VoipContext builds on. The engine calls the abstract methods
 * below by name and signature (event callbacks and the values it pulls), so they keep the names the
 * engine uses. The readable methods further down are what the rest of the app calls; each hands on
 * to the native that does that work.
 */
public abstract class VoipContextBase extends SipEngine {
	private static final String LOG_TAG = "VoipContextBase";

	/**
	 * Must be set by the subclass before the engine reports an ended call; j reads it without a
	 * null check.
	 */
	protected CallManager callManager;

	/**
	 * volatile so a thread asking isReady sees the write made in aw without extra locking.
	 */
	private volatile boolean ready = false;
	/**
	 * Null until aw has run, so getNetworkConfig returns null before then.
	 */
	private ServerEndpoint networkConfig;

	// ---- callbacks and values the engine pulls (VoipContext implements them) ----

	public abstract void ax();
	public abstract void a(int userId, String data, int code, int reInviteFailure);
	public abstract void e(int userId);
	public abstract void a(int userId, int errorClass, int errorCode);
	public abstract void b(int userId, int state, int nextRegistration);
	public abstract void a(int userId, int footPrint, int serverId, int callState, int newMsgs, int oldMsgs, String uri);
	public abstract void a(int phoneId, int callId, String connectionId);
	public abstract void a(int phoneId, int callId, String dialedNum, String callerName, String connectionId, String displayedName, int mediaCfg);
	public abstract void a(int callId, CodecType codecType, CallDirection callType);
	public abstract void a(int callId, CodecType c);
	public abstract void f(int callId);
	public abstract void b(int callId, int r);
	public abstract void g(int callId);
	public abstract void h(int callId);
	public abstract void c(int callId, int r);
	public abstract void a(int callId, String referrer, String referred, String replaceId);
	public abstract void i(int callId);
	public abstract void d(int callId, int r);
	public abstract void a(int callId, DtmfInfo dtmf);
	public abstract void e(int callId, int r);
	public abstract void c(int phoneId, CodecType codec);
	public abstract void f(int callId, int r);
	public abstract void a(int phoneId, String contactName, String destination, String type, String displayName);
	public abstract void a(int callId, String url);
	public abstract void b(int callId, String message);
	public abstract void b(int callId, String refer, String referred, String replaceId);
	public abstract void a(int userId, int oldCallId, int newCallId, String phoneId, String contactName, String displayName);
	public abstract void ay();
	public abstract void a(int userId, String localAddress, int port);
	protected abstract int EW();
	protected abstract int EX();
	protected abstract int EY();
	protected abstract int EZ();
	protected abstract int Fa();
	protected abstract String gS();
	protected abstract String gT();
	protected abstract ServerEndpoint Fb();
	public abstract void dO(int toneCode);
	public abstract void d(int cfg, String ownerUserName, String ownerSipUri, String status);
	public abstract void a(ActivationResult result, String stage, String reason, String lkey, String lstatus, String laccrights, String r7);
	public abstract void a(int number, int callId, CallData call, String callInfo);
	public abstract void a(int number, int callId, ContactInfo contact, String callInfo);
	public abstract void ah(int number, int event);
	public abstract void o(int number, String fromUri);
	public abstract void a(int accountId, int destConfId, String toContact, String fromContact, String mimeType, int contentLength, byte[] body);
	public abstract void a(int accountId, int destConfId, int messageId, int code, byte[] details);
	public abstract void a(int accountId, int destConfId, int messageId, int code, byte[] details, int reason);
	public abstract void a(int number, int callId, String onBehalfPeerId, String method, boolean tmp, String data, String d);
	protected abstract int Ff();
	protected abstract int Fg();
	public abstract int Fi();
	protected abstract int Fj();
	protected abstract String Fk();
	public abstract void a(int callId, Map<String, String[]> fields);
	public abstract void b(int userId, Map<String, String[]> fields);
	public abstract boolean Fm();
	public abstract void a(short[] samples);
	public abstract void dQ(int event);
	public abstract void dR(int event);
	public abstract void a(int event, long packet, int qualityScore);
	public abstract void e(int event, long packet);
	public abstract void a(int event, int duration, int nbPackets, int latePackets, float deltaDelay);
	public abstract void dS(int event);
	public abstract void a(int event, long packet, int codecSampleRate, int duration, byte[] wrapdata, byte[] extraData, byte[] ssrcData, int value0, int value1, int value2);
	public abstract void a(int errCode, String certSubject, String certIssuer, String notBefore, String notAfter, String expectedName, String fingerprint, byte[] rawData);
	public abstract void dT(int m);
	public abstract void dU(int m);
	public abstract void dV(int m);
	public abstract void a(int number, int callId, String from, String to, String callInfo);
	public abstract void f(int number, int callId, String callInfo);
	public abstract void dW(int m);
	public abstract void a(int number, ProtocolInfo iaxEvent, int nbOfRegCookies);
	public abstract void al(int number, int portNr);
	public abstract void a(int trunkId, int sessionId, String deviceName, int status);
	public abstract void a(int number, MessageInfo messageInfo);
	public abstract void i(int number, int destConfId, int messageCount);
	public abstract void a(ProtocolInfo type, int numberOfTransactions, int numberOfRegistrations, int regdError);
	public abstract void dX(int receivedNr);
	public abstract boolean Ft();
	public abstract boolean Fu();
	public abstract void dY(int reason);
	public abstract void dZ(int reason);
	public abstract void a(int number, int callId, int streamCnt, String authDomain, String noneAuthDomain, String authToBeUsed, MediaType mediaType, String method, long purserRtpSsrc, String dataTransportKey, String recvTransportKey, String transportFingerprint, MediaDirection direction, byte[] xgoogleSipRsrc, int xgoogleFlags, long xgoogleOriginId, long xgoogleSessionId);
	public abstract void a(int number, long earlyNrAck, long nrAck, byte[] xgoogleSipRsrc, long xgoogleOriginId);
	public abstract void b(int number, long nrReceivedNack, long nrSendNack, byte[] xgoogleSipRsrc, long xgoogleOriginId);
	public abstract void am(int number, int iceSupported);
	public abstract void ea(int originId);
	public abstract void a(int originId, int destConfId, int sessionId, String dataKey, String key, String marker, int fd);
	public abstract void a(int number, long dataJitter, long mediaJitter, int packetsMissed, long packetSent, long packetsLost);
	public abstract void eb(int number);
	public abstract void an(int bind, int port);
	public abstract void ao(int number, int notice);
	public abstract void a(int number, int action, int channel, String cookie, String shift, String digest, String pid, int type, String field, String agent);
	public abstract void a(int number, int reason, int eventType, int volume, String version, int protocol, String devId);
	public abstract void a(int number, int reason, int eventType, int volume, String version, int protocol, String pid, int if0);
	public abstract void a(int number, int keyFlags, int level, String field, String agent, String mod, boolean ax);
	public abstract void ec(int floorId);
	public abstract void ed(int channel);
	public abstract void a(int number, int action, int channel, String cookie);
	public abstract void l(int number, int action, int channel, int param);
	public abstract void a(int number, int action, String param, String labelType);
	public abstract void a(int number, ProtocolInfo iaxEvent);
	public abstract void b(int number, ProtocolInfo iaxEvent);
	public abstract void c(int number, ProtocolInfo iaxEvent);
	public abstract void a(int number, CallData callData, int status, String Info, CallData callData2, int nrNotifies, String recvStr, String sentStr);
	public abstract void ap(int nbSubscribers, int authStatus);

	// ---- concrete parts the engine and VoipContext use ----

	/**
	 * initDefaultConfiguration: hands the engine its listening ports (SIP, IAX, TLS, RTP) and marks
	 * it ready for accounts. VoipContext runs its own settings around this.
	 */
	public void aw() {
		// Only the port of this endpoint is read later; the host is null and the last value 0.
		networkConfig = new ServerEndpoint(null, EW(), 0L);
		// The argument order is EX, EZ, EY, not alphabetical; keep it when editing this call.
		u1(networkConfig.port, EX(), EZ(), EY());
		// Set last, so isReady turns true only after the ports have been handed to the engine.
		ready = true;
	}

	/**
	 * A call ended (rejected, hung up or failed) with the given SIP reason code; event 103 hands the
	 * ended connection to the in-call screen.
	 */
	protected void j(int callId, int reason) {
		DebugLogger.info(LOG_TAG, " - onCallEnded : callId=" + callId + " reason=" + reason);
		// Looked up before onCallEnded, so the ended connection can still be handed on below.
		SipConnection ended = callManager.getConnection(callId);
		callManager.onCallEnded(callId, reason);
		// Event 102 goes out before 103, so screens refresh before they get the ended connection.
		notifyCallStateChanged();
		// An unknown call id gets only the refresh, no 103 event.
		if (ended != null) {
			getCallback().onEvent(103, ended);
		}
	}

	/**
	 * Describes an engine result or SIP status code: index and number are the code, name the text.
	 */
	public CallInfo getCallInfo(int code) {
		CallInfo info = new CallInfo(this);
		info.index = code;
		info.number = code;
		info.name = W(code);
		return info;
	}

	/**
	 * Callback and observer registry are the same singleton, so both getters return one object.
	 */
	public Callback getCallback() {
		return ListenerRegistry.getInstance();
	}

	public ListenerRegistry getObserverRegistry() {
		return ListenerRegistry.getInstance();
	}

	/**
	 * Read from the application on every call; nothing is cached here.
	 */
	public CallController getCallController() {
		return ValnorelApp.getInstance().callController;
	}

	/** Event 102: the call state changed; screens refresh. */
	public void notifyCallStateChanged() {
		// The payload is a fresh empty Object, so listeners get no data with event 102.
		getCallback().onEvent(102, new Object());
	}

	/** Local ringback tone on or off. */
	public void a(boolean ringback) {
		q(ringback);
	}

	// ---- engine state ----

	/** True once the engine has taken its default configuration (aw). */
	public boolean isReady() {
		return ready;
	}

	/** The engine's own network settings; port is its SIP port. */
	public ServerEndpoint getNetworkConfig() {
		return networkConfig;
	}

	public ServerEndpoint getDefaultStunServer() {
		return Fb();
	}

	public boolean isAccountFlagEnabled() {
		return Fm();
	}

	public boolean isExtendedMode() {
		return Fu();
	}

	/**
	 * Starts the engine; while starting it calls back aw (default configuration, after which
	 * isReady is true) and ax (codecs).
	 */
	public void startEngine() {
		ds();
	}

	/** Runs the callbacks the engine has queued since the last poll. */
	public void pollEvents() {
		dz();
	}

	public String getLibraryRevision() {
		return p9();
	}

	public boolean isLoggingEnabled() {
		// Follows the build flag only; no runtime setting changes it.
		return AppConfig.isDebugBuild;
	}

	public void log(String line) {
		g8(line);
	}

	/** Drops the engine's codec list and builds it again from the settings (initCodecs). */
	public void reloadCodecs() {
		h6();
		ax();
	}

	/** Puts changed settings into effect for the running engine. */
	public void applyChanges() {
		g7();
	}

	// ---- accounts and registration ----

	public void selectAccount(int accountKey) {
		m(accountKey, 1);
	}

	public boolean isAccountBusy(int accountKey) {
		return ab(accountKey);
	}

	/** Creates an engine user; returns its user id. */
	public int createAccount(ProtocolType protocol, String username, String password, String proxy, String host,
			String callerId, String callerNumber) {
		return a3(protocol, username, password, proxy, host, callerId, callerNumber);
	}

	public void setUserAgent(int userId, String userAgent) {
		w1(userId, userAgent);
	}

	public void setKeepAliveTimeout(int userId, int value) {
		k(userId, value);
	}

	public void setExpiry(int userId, int seconds) {
		a9(userId, seconds);
	}

	public void setTransport(int userId, TransportType transport) {
		a8(userId, transport);
	}

	public void setUseRportForSignaling(int userId, int enabled) {
		q6(userId, enabled);
	}

	public void setUseRportForMedia(int userId, int enabled) {
		q7(userId, enabled);
	}

	public void setAccountFlag(int userId, boolean enabled) {
		u6(userId, enabled);
	}

	public void setSecurityUsage(int userId, SecurityPolicy policy, String root, String path) {
		m8(userId, policy, root, path);
	}

	public void setSrtpMode(int userId, SrtpMode mode) {
		// Sent as the ordinal, so reordering or inserting SrtpMode constants changes the number
		// the engine receives.
		s6(userId, mode.ordinal());
	}

	/** Sends REGISTER for the user; the engine answers with a(userId, ...) or a(userId, int, int). */
	public void registerUser(int userId) {
		k2(userId);
	}

	/** Sends REGISTER with expiry 0; the engine answers with e(userId). */
	public void unregisterUser(int userId) {
		k3(userId);
	}

	/** Puts the changed account settings into the engine user before the next REGISTER. */
	public void refreshAccount(int userId) {
		k4(userId);
	}

	/** Refreshes a running registration at once (push wake-up). */
	public void refreshRegistration(int userId) {
		k5(userId);
	}

	/** Unregisters and deletes the engine user. */
	public void unregisterAccount(int userId, int accountId) {
		m1(userId, accountId);
	}

	// ---- codecs, DTMF and call options per user ----

	public void clearCodecs(int userId) {
		g9(userId);
	}

	public void enableCodec(int userId, CodecType codecType) {
		d(userId, codecType);
	}

	public void setDtmfMode(int userId, DtmfMode mode) {
		a6(userId, mode);
	}

	public void setDtmfSignalMode(int userId, int mode) {
		h8(userId, mode);
	}

	public void setUsePreconditions(int userId, boolean enabled) {
		v5(userId, enabled);
	}

	public void setUserRegEventEnabled(int userId, boolean enabled) {
		v6(userId, enabled);
	}

	public void setVideoFmtpEnabled(int userId, boolean enabled) {
		v7(userId, enabled);
	}

	public void clearRetransmit(int userId) {
		l1(userId);
	}

	public void resetCodecs(int userId) {
		l5(userId);
	}

	public void clearCallInfo(int userId) {
		m7(userId);
	}

	public void clearPtime(int userId) {
		m9(userId);
	}

	// ---- ZRTP ----

	public void setHashAlgorithm(int userId, HashAlgorithm algorithm) {
		n7(userId, algorithm);
	}

	public void setCipher(int userId, CipherType cipher) {
		n9(userId, cipher);
	}

	public void setAuthAlgorithm(int userId, AuthAlgorithm algorithm) {
		o1(userId, algorithm);
	}

	public void setKeyAgreement(int userId, KeyAgreement keyAgreement) {
		o3(userId, keyAgreement);
	}

	public void setSasType(int userId, SasType sasType) {
		o5(userId, sasType);
	}

	public void clearSasTypes(int userId) {
		o6(userId);
	}

	public void setAllowSas(int userId, boolean allowed) {
		o7(userId, allowed);
	}

	public void setZrtpTimeout(int userId, int timeout) {
		o8(userId, timeout);
	}

	/** The user confirmed (or refused) the SAS of a ZRTP call. */
	public void setConnectionTrust(int callId, boolean trusted) {
		o9(callId, trusted);
	}

	// ---- calls ----

	/** Places a call; returns its call id. The engine answers created, ringing and accepted. */
	public int makeCall(int userId, String uri) {
		return makeCall(userId, uri, false);
	}

	public int makeCall(int userId, String uri, boolean video) {
		// The audio-only overload passes false here; the last argument is always an empty string.
		return y1(userId, uri, video ? 1 : 0, "");
	}

	public void callAccept(int callId) {
		t3(callId);
	}

	/** Tells the engine that the incoming call rings here (180 Ringing). */
	public void ringCall(int callId) {
		g2(callId);
	}

	/** The call's audio packet counters. */
	public RawStats getMediaStats(int callId) {
		// Only the audio stream's counters are asked for; video statistics never come through this
		// method.
		return y6("audio", callId);
	}

	/** The public media address that STUN found for the user. */
	public void setMediaAddress(int userId, String address) {
		y4(userId, address);
	}

	/** Publishes the user's presence status and note. */
	public void publishPresence(int userId, int status, String note) {
		// Two separate calls, status first; if the first throws, the note is not sent.
		k7(userId, status);
		l8(userId, note);
	}

	/** Declines an incoming call with a SIP status code (486 busy, 603 decline). */
	public void callReject(int callId, int code) {
		t2(callId, code);
	}

	/** Ends a call; the engine answers c(callId, reason). */
	public void hangup(int callId) {
		t6(callId);
	}

	public void hold(int callId) {
		t9(callId);
	}

	public void unhold(int callId) {
		x1(callId);
	}

	public void callDisableVideo(int callId) {
		x4(callId);
	}

	/** Blind transfer to target; the engine answers transfer started, then done or failed. */
	public void transfer(int callId, String target) {
		v9(callId, target);
	}

	/** Attended transfer: joins the call to the other call. */
	public void transferAttended(int callId, int otherCallId) {
		x7(callId, otherCallId);
	}

	/**
	 * Takes no call id, so the setting is not tied to any one call.
	 */
	public void setMute(boolean muted) {
		u8(muted);
	}

	/** RFC 2833 DTMF on the call; the engine answers e(callId, result). */
	public void sendDtmf(int callId, int code) {
		r9(callId, code);
	}

	/** In-band DTMF tone on the active audio; the engine answers dO(code). */
	public void sendInbandDtmf(int code) {
		K(code);
	}

	/** Frees what the engine holds for a finished call. */
	public void releaseCall(int callId) {
		x5(callId);
	}

	// ---- recording ----

	public void writeRecording(int callId, String fileName, CallInfo mode) {
		a5(callId, fileName, mode);
	}

	public void finishRecording(int callId) {
		x8(callId);
	}

	/** Stops the engine's recorder (VoipContext.t7 means "stop through the CallRecorder"). */
	public void stopRecording(int callId) {
		// super. calls the engine's own t7 directly, skipping any override in a subclass such as
		// VoipContext.
		super.t7(callId);
	}

	// ---- conference (call group) ----

	public int createCallGroup() {
		// The returned group id is what the other call group methods take.
		return q4();
	}

	public void addToCallGroup(int groupId, int callId) {
		s1(groupId, callId);
	}

	public void removeFromCallGroup(int groupId, int callId) {
		s9(groupId, callId);
	}

	public void startCallGroup(int groupId) {
		s8(groupId);
	}

	public void stopCallGroup(int groupId) {
		v2(groupId);
	}

	public void destroyCallGroup(int groupId) {
		v4(groupId);
	}

	// ---- STUN ----

	public void initStun() {
		t1();
	}

	/**
	 * The returned handle is what the other STUN methods take, attachAccount included.
	 */
	public int createStunHandle() {
		return q5();
	}

	public void setStunHost(int handle, String host) {
		w2(handle, host);
	}

	public void setStunPort(int handle, int port) {
		q8(handle, port);
	}

	public void setStunRefreshPeriod(int handle, long periodMs) {
		a10(handle, periodMs);
	}

	public void startStun(int handle) {
		w3(handle);
	}

	public void stopStun(int handle) {
		y7(handle);
	}

	/** Lets the account with this user id use the STUN binding. */
	public void attachAccount(int handle, int userId) {
		q9(handle, userId);
	}

	public NatType getNatType(int handle) {
		return aa(handle);
	}
}
