package valnorel;

/**
 * Raised when the engine refuses a request; the message names the request and the engine's
 * answer, e.g. "registerUser | WAIT". Unchecked, as callers catch it only where they can act.
 */
public class CertServerException extends RuntimeException {
	/**
	 * The message is the only detail kept; no cause is chained.
	 */
	public CertServerException(String message) {
		super(message);
	}
}
