package valnorel;

/**
 * Media security of a channel: none, SRTP keyed by SDES, or SRTP keyed by ZRTP.
 */
public enum SecurityType
{
	E_CALL_SECURITY_NONE, E_CALL_SECURITY_SDES_SRTP, E_CALL_SECURITY_ZRTP_SRTP
}
