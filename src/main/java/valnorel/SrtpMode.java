package valnorel;

/**
 * SRTP keying of a TLS account: SDES keys in the SDP, or the default setting.
 */
public enum SrtpMode {
	/**
	 * USE_DEFAULT leaves keying to the default setting instead of asking for SDES.
	 */
	USE_DEFAULT, E_SRTP_SDES
}
