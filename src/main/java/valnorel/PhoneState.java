package valnorel;

/**
 * State of an account (or of the whole phone): no call, a call ringing in, or a call in progress.
 */
public enum PhoneState
{
	/**
	 * isCallOngoing counts everything but IDLE, ringing included, as an ongoing call.
	 */
	IDLE, RINGING, OFFHOOK
}
