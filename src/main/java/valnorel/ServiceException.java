package valnorel;

/**
 * Raised when an account's registration or keep-alive thread cannot be started.
 */
public class ServiceException extends Exception {
	public ServiceException(String message) {
		super(message);
	}
}
