package valnorel;

/**
 * Outcome of starting a call from the in-call screen's intent.
 */
public enum StartupStatus
{
	/**
	 * SUCCESS comes first. The other values say why no call started.
	 */
	SUCCESS, NO_PHONE_NUMBER_SUPPLIED, OUT_OF_SERVICE, CALL_FAILED
}
