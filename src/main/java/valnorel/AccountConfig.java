/*
 * Holds one account's runtime state and pushes its settings to the engine (a VoipContextBase)
 * under userId, which stays -1 until assigned elsewhere. The constructor starts an
 * AccountSetupThread, and register starts or restarts a RegistrationThread that
 * stopRegistrationThread and unregister later stop. Codec, DTMF, precondition, reg-event and video
 * settings are applied through engine calls keyed by userId. refreshCodecs, applyDtmfBand and
 * unregister skip their engine calls while userId is -1. The suspended flag is flipped by
 * handleActive and handleInactive, and the volatile flags may be read from other threads.
 */
package valnorel;

import java.util.Set;

public class AccountConfig {
	/**
	 * Set to true only by checkUdpTransport and set back to false only by clearUdpTransport.
	 */
	volatile boolean udpTransport;
	String balanceUrl;
	private AccountSetupThread setupThread;
	private DtmfMode dtmfStyle;
	ActiveStateListener stunListener;
	/**
	 * Copied from RegistrationInfo.getVersion in setRegistrationInfo and reset to 0 by
	 * clearRegistrationInfo.
	 */
	private int registrationVersion;
	private boolean registered;
	private RegistrationInfo registrationInfo;
	/**
	 * -1 means no engine account is assigned. It is volatile, so a value written on one thread is
	 * seen by readers on another.
	 */
	volatile int userId;
	/**
	 * Null until setTags runs. setTags stores the caller's set itself, so clearTags empties that
	 * same set, and calling clearTags first throws NullPointerException.
	 */
	private Set<String> tags;
	private AccountState status;
	private RegistrationThread registrationThread;
	private DtmfSender dtmfSender;
	volatile boolean active;
	volatile boolean accountReady;
	volatile boolean suspended;
	final Object lock;
	String rateUrl;
	AccountSettings account;
	VoipContextBase engine;
	SessionHandle stunHandle;
	String username;
	String password;
	
	public AccountConfig(VoipContextBase voipContextBase, AccountSettings accountSettings) throws ServiceException 
	{
		// Starting defaults: no engine user (-1), NOT_REGISTERED, and media out-of-band DTMF.
		// applyDtmfBand relies on that mode to add the telephone-event codec.
		this.userId = -1;
		this.registrationVersion = 0;
		this.status = AccountState.NOT_REGISTERED;
		this.dtmfStyle = DtmfMode.E_DTMF_MEDIA_OUTBAND;
		this.active = false;
		this.udpTransport = false;
		// The AccountSetupThread that creates the engine account starts as soon as the object exists
		// (register() later starts the RegistrationThread that registers it). A RuntimeException from
		// creating or starting it is rethrown as ServiceException, so callers handle a single
		// checked type.
		this.stunListener = new ActiveStateListener(this);
		this.lock = new Object();
		this.account = accountSettings;
		this.engine = voipContextBase;
		// Every field is assigned before start(), so the new thread sees a fully built object.
		// Thread.start orders the earlier writes before the thread's own reads.
		try {
			this.setupThread = new AccountSetupThread(this);
			this.setupThread.start();
		} catch (RuntimeException e) {
			throw new ServiceException(e.getMessage());
		}
	}

    /**
     * Each call makes a new thread and overwrites the stored reference. register therefore stops
     * an old thread before calling this again.
     */
    private void startRegistrationThread()
    {
        this.registrationThread = new RegistrationThread(this);
        this.registrationThread.start();
    }

    /**
     * The null check makes repeated calls harmless. Clearing the reference lets register start a
     * fresh thread the next time.
     */
    public final void stopRegistrationThread()
    {
        if (this.registrationThread != null) {
            this.registrationThread.stopRunning();
            this.registrationThread = null;
        }
    }

    /**
     * Only drops the reference. The setup thread itself is not asked to stop.
     */
    public final void clearSetupThread() {
        if (this.setupThread != null) {
            this.setupThread = null;
        }
    }

    public final boolean isBehindNat() {
        // True only when a STUN handle exists and it reports being behind NAT.
        return (this.stunHandle != null) && this.stunHandle.isBehindNat();
    }

    /**
     * Reports this account to the engine's callback as event 101.
     */
    public final void notifyChanged() {
        this.engine.getCallback().onEvent(101, this);
    }

    private void createDtmfSender() {
        this.dtmfSender = DtmfSender.create(this.engine, this.dtmfStyle);
    }

    /**
     * Builds the sender lazily from the current dtmfStyle. updateDtmfStyle rebuilds it so that a
     * changed style takes effect.
     */
    public final DtmfSender getDtmfSender()
    {
        if (this.dtmfSender == null) {
            createDtmfSender();
        }
        return this.dtmfSender;
    }

    public final boolean isRegistered() {
        return this.registered;
    }

    public final Set<String> getTags() {
        return this.tags;
    }

    public final void clearTags() {
        this.tags.clear();
    }

    /**
     * Synchronized on this, not on lock. It clears every engine codec for the user, then
     * re-enables, in list order, only entries that are both enabled and active. Example: [A
     * enabled+active, B enabled+inactive] ends with only A enabled. It returns before clearing
     * anything when userId is -1.
     */
    final synchronized void refreshCodecs(AccountSettings accountSettings) {
        if (this.userId == -1) {
            return;
        }
        this.engine.clearCodecs(this.userId);
        int i = 0;
        int j = accountSettings.codecList.size();
        while (i < j) {
            CodecInfo codecInfo = accountSettings.codecList.get(i);
            boolean enabled = codecInfo.enabled && codecInfo.active;
            if (enabled) {
                this.engine.enableCodec(this.userId, CodecType.fromId(codecInfo.confId));
            }
            i++;
        }
    }

    /**
     * Adds CODEC_TEL_EVENT only in media out-of-band mode and only once a user id exists. Other
     * DTMF modes leave the codec list unchanged.
     */
    public final void applyDtmfBand() {
        if (this.userId != -1 && this.dtmfStyle.equals(DtmfMode.E_DTMF_MEDIA_OUTBAND)) {
            this.engine.enableCodec(this.userId, CodecType.CODEC_TEL_EVENT);
        }
    }

    // Parses a port number; 0 falls back to the engine's configured port.
    static int parsePort(AccountConfig accountConfig, String value) {
        // Keeps only digits and dots before parsing, so " 5060 " or "port:5060" give 5060. Input
        // that is left empty or still contains a dot makes Integer.valueOf throw
        // NumberFormatException.
        int port = Integer.valueOf(value.trim().replaceAll("[^0-9.]", ""));
        return port == 0 ? accountConfig.engine.getNetworkConfig().port : port;
    }
    
    /**
     * Acts on the given session id, not on this account's userId. It resets five per-session
     * engine settings in a row.
     */
    static void resetMediaFlags(AccountConfig accountConfig, int sessionId) {
        accountConfig.engine.clearRetransmit(sessionId);
        accountConfig.engine.resetCodecs(sessionId);
        accountConfig.engine.clearCallInfo(sessionId);
        accountConfig.engine.clearSasTypes(sessionId);
        accountConfig.engine.clearPtime(sessionId);
    }

    /**
     * Sends each ZRTP setting group in the order written: two hashes, one cipher, two auth tags,
     * four key agreements and two SAS types. It then allows SAS and passes -1 as the timeout, all
     * for the given session id.
     */
    static void configureZrtp(AccountConfig accountConfig, int sessionId) {
        accountConfig.engine.setHashAlgorithm(sessionId, HashAlgorithm.E_ZRTP_HASH_S384);
        accountConfig.engine.setHashAlgorithm(sessionId, HashAlgorithm.E_ZRTP_HASH_S256);
        accountConfig.engine.setCipher(sessionId, CipherType.E_ZRTP_CIPHER_AES1);
        accountConfig.engine.setAuthAlgorithm(sessionId, AuthAlgorithm.E_ZRTP_AUTH_HS80);
        accountConfig.engine.setAuthAlgorithm(sessionId, AuthAlgorithm.E_ZRTP_AUTH_HS32);
        accountConfig.engine.setKeyAgreement(sessionId, KeyAgreement.E_ZRTP_KEY_EC38);
        accountConfig.engine.setKeyAgreement(sessionId, KeyAgreement.E_ZRTP_KEY_DH3K);
        accountConfig.engine.setKeyAgreement(sessionId, KeyAgreement.E_ZRTP_KEY_EC25);
        accountConfig.engine.setKeyAgreement(sessionId, KeyAgreement.E_ZRTP_KEY_DH2K);
        accountConfig.engine.setSasType(sessionId, SasType.E_ZRTP_SAS_B32);
        accountConfig.engine.setSasType(sessionId, SasType.E_ZRTP_SAS_B256);
        accountConfig.engine.setAllowSas(sessionId, true);
        accountConfig.engine.setZrtpTimeout(sessionId, -1);
    }

    /**
     * Only sets the flag. A non-UDP transport leaves an earlier true in place.
     */
    static void checkUdpTransport(AccountConfig accountConfig) {
        if (TransportType.fromString(accountConfig.account.getTransportType()).equals(TransportType.E_TRANSPORT_UDP)) {
            accountConfig.udpTransport = true;
        }
    }

    /**
     * Clears the flag and always returns false.
     */
    static boolean clearUdpTransport(AccountConfig accountConfig) {
        accountConfig.udpTransport = false;
        return false;
    }

    public final AccountSettings getAccount() {
        return this.account;
    }

    /**
     * Both signalling out-of-band strings map to E_DTMF_SIGNALLING_OUTBAND. The symbolic variant
     * is told apart later by applyDtmfStyle. Any other string goes to DtmfMode.fromString.
     */
    private static DtmfMode parseDtmfStyle(String style) {
        if (style.equals(DtmfMode.E_DTMF_SIGNALLING_OUTBAND.toString()) || style.equals(DtmfMode.E_DTMF_SIGNALLING_OUTBAND_SYMBOLIC.toString())) {
            return DtmfMode.E_DTMF_SIGNALLING_OUTBAND;
        }
        return DtmfMode.fromString(style);
    }

    /**
     * A null style keeps the current mode. In signalling mode the engine gets signal mode 1 only
     * for the symbolic string; the plain string or a null style gives 0. Example: the symbolic
     * string sets SIGNALLING_OUTBAND and then signal mode 1. applyDtmfBand then adds the
     * telephone-event codec only in media mode.
     */
    public final void applyDtmfStyle(AccountSettings accountSettings) {
        String style = accountSettings.getDtmfStyle();
        if (style != null) {
            this.dtmfStyle = parseDtmfStyle(accountSettings.getDtmfStyle());
        }
        this.engine.setDtmfMode(this.userId, this.dtmfStyle);
        if (dtmfStyle.equals(DtmfMode.E_DTMF_SIGNALLING_OUTBAND)) {
            if (style != null && style.equals(DtmfMode.E_DTMF_SIGNALLING_OUTBAND_SYMBOLIC.toString())) {
                this.engine.setDtmfSignalMode(this.userId, 1);
            } else {
                this.engine.setDtmfSignalMode(this.userId, 0);
            }
        }
        applyDtmfBand();
    }

    public final void setRegistrationInfo(RegistrationInfo registrationInfo) {
        // Reading the version first means a null argument throws before anything is stored.
        // clearRegistrationInfo is the way to reset both fields.
        this.registrationVersion = registrationInfo.getVersion();
        this.registrationInfo = registrationInfo;
    }

    public final void setState(AccountState status) {
        this.status = status;
    }

    public final boolean hasRegistrationInfo() {
        return (this.registrationInfo != null);
    }

    public final void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public final void setTags(Set<String> tags) {
        this.tags = tags;
    }

    /**
     * Changes the stored mode and rebuilds the sender, but makes no engine call. applyDtmfStyle is
     * the method that pushes the mode to the engine.
     */
    public final void updateDtmfStyle(AccountSettings accountSettings) {
        if (accountSettings.getDtmfStyle() != null) {
            this.dtmfStyle = parseDtmfStyle(accountSettings.getDtmfStyle());
        }
        createDtmfSender();
    }

    public final int getAccountId()
    {
        // Returns the settings' account id, the same value unregister passes to the engine.
        return this.account.getAccountId();
    }

    public final void applyMediaSettings(AccountSettings accountSettings) {
        refreshCodecs(accountSettings);
    }

    /**
     * Looks up the session by userId. A missing session counts as no call, and any state other
     * than IDLE counts as active.
     */
    public final boolean hasActiveCall(CallManager callManager)
    {
        AccountSession accountSession = callManager.getAccountByUserId(this.userId);
        if (accountSession != null) {
            return accountSession.getState() != PhoneState.IDLE;
        }
        return false;
    }

    public final AccountState getState() {
        return this.status;
    }

    public final RegistrationInfo getRegistrationInfo() {
        return this.registrationInfo;
    }

    /**
     * Status becomes REGISTERING before any thread work, even when that work then throws. A thread
     * that exists but has stopped running is replaced; a running one is left alone.
     */
    public final void register() throws ServiceException {
        this.status = AccountState.REGISTERING;
        try {
            if (this.registrationThread == null) {
                startRegistrationThread();
            } else if (!this.registrationThread.isRunning()) {
                stopRegistrationThread();
                startRegistrationThread();
            }
        } catch (RuntimeException ex) {
            throw new ServiceException(ex.getMessage());
        }
    }

    /**
     * Sets the same two fields that setRegistrationInfo sets back to their starting values.
     */
    public final void clearRegistrationInfo() {
        registrationVersion = 0;
        registrationInfo = null;
    }

    /**
     * The STUN binding of this account answered: the registration thread may re-register it.
     */
    final void handleActive() {
        this.suspended = false;
    }

    /**
     * The STUN binding is restarting: re-registration waits until handleActive.
     */
    final void handleInactive() {
        this.suspended = true;
    }

    /**
     * Passes userId unchanged, including -1, like applyUserRegEvent and applyVideoFmtp.
     */
    public final void applyPreconditions(AccountSettings accountSettings) {
        engine.setUsePreconditions(userId, accountSettings.usesPreconditions());
    }

    public final void setAccountName(String text) {
        account.setName(text);
    }

    public final void applyUserRegEvent(AccountSettings accountSettings) {
        engine.setUserRegEventEnabled(userId, accountSettings.isUserRegEventEnabled());
    }
    
    public final void applyVideoFmtp(AccountSettings accountSettings) {
        engine.setVideoFmtpEnabled(userId, accountSettings.isVideoFmtpEnabled());
    }

    public String toString() {
        // The dump shows status, userId, DTMF mode and sender, and leaves out the credentials and
        // URLs.
        return (new StringBuilder("########### Dump User ############").append("\n   - ").append("status").append(" = ").append(this.status).append("\n   - ").append("id").append(" = ").append(this.userId).append("\n   - ").append("dtmf band").append(" = ").append(this.dtmfStyle).append("\n   - ").append("dtmf sender").append(" = ").append(this.dtmfSender).append("\n########## End Dump User ##########").toString());
    }

    /**
     * Does nothing when NOT_REGISTERED. Otherwise it unregisters with the engine only if a userId
     * is assigned, and always stops the registration thread. The status field is not changed here.
     */
    public final void unregister() {
        boolean wasRegistered = !this.status.equals(AccountState.NOT_REGISTERED);
        if (wasRegistered) {
            if (this.userId != -1) {
                this.engine.unregisterAccount(this.userId, this.account.getAccountId());
            }
            this.stopRegistrationThread();
        }
    }

    /**
     * @return the password
     */
    public final String getPassword() {
        return password;
    }

    /**
     * @return the balanceUrl
     */
    public final String getBalanceUrl() {
        return balanceUrl;
    }

    /**
     * @return the rateUrl
     */
    public final String getRateUrl() {
        return rateUrl;
    }

    /**
     * @return the userId
     */
    public final int getUserId() {
        return userId;
    }

    /**
     * @return the username
     */
    public final String getUsername() {
        return username;
    }

    public final String getAccountName() {
        // Reads the name from the settings, the same field setAccountName writes.
        return account.getName();
    }
}
