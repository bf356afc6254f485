package valnorel;

/**
 * Raised when the engine rejects an account setting while an account is being configured.
 */
public class ConfigException extends RuntimeException {
	/**
	 * Carries only the message; no cause is chained.
	 */
	public ConfigException(String message) {
		super(message);
	}
}
