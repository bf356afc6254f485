package valnorel;

/**
 * What the in-call screen shows: not set yet, the call, or the ended-call view.
 */
public enum ScreenState
{
	/**
	 * UNDEFINED until the screen is first set to a call or to the ended view.
	 */
	UNDEFINED, NORMAL, CALL_ENDED
}
