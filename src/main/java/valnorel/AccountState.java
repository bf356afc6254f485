package valnorel;

/**
 * Registration state of an account as the screens show it.
 */
public enum AccountState {
	/**
	 * Constants carry no fields; a screen reads only which one an account is in.
	 */
	READY, NOT_REGISTERED, FAILED, DISCONNECTED, REGISTERING
}
