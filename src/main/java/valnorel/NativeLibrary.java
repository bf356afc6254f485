package valnorel;

/**
 * Bridges the stored accounts and the SIP engine. load() brings the engine class up, so a missing
 * native library surfaces there (as UnsatisfiedLinkError or ExceptionInInitializerError). The
 * other methods create an account's engine user and its session line, register and unregister it,
 * and push edited settings to it. Engine refusals arrive as CertServerException.
 */
public class NativeLibrary {
	private final VoipContext engine;
	private final ValnorelDatabase database;

	private NativeLibrary(VoipContext engine) {
		this.engine = engine;
		this.database = ValnorelDatabase.getInstance();
	}

	public static NativeLibrary load() {
		VoipContext engine = VoipContext.getInstance();
		// Starting the engine is where a missing native library throws, before any account work.
		engine.startEngine();
		return new NativeLibrary(engine);
	}

	/**
	 * Creates the account's engine user and session line on first use, then registers it and
	 * marks the account active.
	 */
	public final void registerAccount(Account account) {
		CallManager callManager = CallManager.getInstance();
		AccountConfig config = callManager.getAccountConfig(account.getAccountId());
		try {
			// No config means no engine user yet: its codecs are loaded before AccountConfig is
			// built from the account.
			if (config == null) {
				account.setCodecList(database.getAllAccountCodecs(account.getAccountId()));
				config = new AccountConfig(engine, account);
				callManager.addAccount(callManager.createAccountSession(config));
			}
			config.register();
		} catch (ServiceException e) {
			// A register failure becomes a CertServerException, and the active flag is then left
			// unchanged.
			throw new CertServerException("registerAccount | " + e.getMessage());
		}
		database.setAccountActive(account.getAccountId(), true);
	}

	/**
	 * Unregisters the account. removeLine also drops its session line, so the next register
	 * creates a fresh engine user; deactivate clears its active flag in the database.
	 */
	public final void unregisterAccount(Account account, boolean removeLine, boolean deactivate) {
		CallManager callManager = CallManager.getInstance();
		AccountConfig config = callManager.getAccountConfig(account.getAccountId());
		if (config != null) {
			config.unregister();
			config.setRegistered(false);
			config.setState(AccountState.NOT_REGISTERED);
			if (removeLine) {
				config.clearSetupThread();
				AccountSession session = findSession(callManager, config);
				if (session != null) {
					callManager.removeAccount(session);
				}
			}
			// Listeners are told only after all the flags and the line are updated.
			config.notifyChanged();
		}
		if (deactivate) {
			database.setAccountActive(account.getAccountId(), false);
		}
	}

	/**
	 * Unregisters an account that is registered or registering, registers any other.
	 */
	public final void toggleAccount(Account account) {
		AccountConfig config = CallManager.getInstance().getAccountConfig(account.getAccountId());
		// Any state but NOT_REGISTERED counts as on; toggling off also drops the line and clears
		// the active flag.
		if (config != null && config.getState() != AccountState.NOT_REGISTERED) {
			unregisterAccount(account, true, true);
		} else {
			registerAccount(account);
		}
	}

	/**
	 * Gives an existing engine user the account's edited settings: codecs and DTMF style.
	 */
	public final void applyAccountConfig(Account account) {
		AccountConfig config = CallManager.getInstance().getAccountConfig(account.getAccountId());
		// Without an engine user nothing is pushed; the edits take effect when registerAccount
		// builds one.
		if (config != null) {
			// The config keeps the new account object before the settings are pushed from it.
			config.account = account;
			config.applyMediaSettings(account);
			config.applyDtmfStyle(account);
			config.updateDtmfStyle(account);
		}
	}

	/**
	 * Makes the account the one new calls use and stores it as the default account.
	 */
	public final void selectAccount(Account account) {
		CallManager callManager = CallManager.getInstance();
		AccountConfig config = callManager.getAccountConfig(account.getAccountId());
		AccountSession session = config == null ? null : findSession(callManager, config);
		if (session != null) {
			// Without a session, only the database default is written.
			callManager.setDefaultAccount(session);
		}
		database.setDefaultAccount(account);
	}

	private static AccountSession findSession(CallManager callManager, AccountConfig config) {
		for (AccountSession session : callManager.getAccounts()) {
			if (session.getConfig() == config) {
				return session;
			}
		}
		return null;
	}
}
