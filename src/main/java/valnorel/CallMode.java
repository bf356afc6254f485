package valnorel;

/**
 * What the next dialed number is for: a new call, or the target of an attended or blind transfer.
 */
public enum CallMode
{
	/**
	 * NORMAL starts a new call; the two transfer modes use the dialed number as the target.
	 */
	NORMAL, ATTENDED_TRANSFER, UNATTENDED_TRANSFER
}
