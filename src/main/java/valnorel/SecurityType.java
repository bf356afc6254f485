package valnorel;

/**
 * Media security of a channel: none, or SRTP keyed by ZRTP.
 */
public enum SecurityType
{
	/**
	 * StatisticsDialog shows only E_CALL_SECURITY_ZRTP_SRTP in the secure colour.
	 */
	E_CALL_SECURITY_NONE, E_CALL_SECURITY_ZRTP_SRTP
}
