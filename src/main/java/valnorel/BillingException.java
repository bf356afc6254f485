/*
 * Wraps a code and message as a BillingResult inside a checked exception, optionally chaining a
 * cause, and getError returns that result.
 */
package valnorel;

public class BillingException extends Exception {
	
	BillingResult error;
	
	private BillingException(BillingResult error) {
		this(error, null);
	}
	
	public BillingException(int code, String message) {
		this(new BillingResult(code, message));
	}
	
	private BillingException(BillingResult error, Exception cause) {
		// The exception message is taken from the result, so getMessage matches the wrapped
		// result's message.
		super(error.getMessage(), cause);
		this.error = error;
	}
	
	public BillingException(int code, String message, Exception cause) {
		this(new BillingResult(code, message), cause);
	}

	public final BillingResult getError() {
		return error;
	}
}
