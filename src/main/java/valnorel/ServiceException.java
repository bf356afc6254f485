package valnorel;

/**
 * Raised when an account's setup or registration thread cannot be started.
 */
public class ServiceException extends Exception {
	/**
	 * Only a message is carried. No cause is kept.
	 */
	public ServiceException(String message) {
		super(message);
	}
}
