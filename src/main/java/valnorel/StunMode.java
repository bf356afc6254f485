package valnorel;

/**
 * STUN use of an account: none, the engine's default server, or the account's own server.
 * An unknown or empty value reads as NO.
 */
public enum StunMode {
	NO, USE_DEFAULT, USE_CUSTOM;

	public static StunMode fromString(String value) {
		for (StunMode mode : values()) {
			// Matches the exact constant name, case-sensitive. A null value also gives NO.
			if (mode.toString().equals(value)) {
				return mode;
			}
		}
		return NO;
	}
}
