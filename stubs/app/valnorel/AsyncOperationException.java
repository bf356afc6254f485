// Stand-in: thrown by the app store's in-app billing client (BillingHelper) when an asynchronous
// operation is started while another one is still running.
package valnorel;

public class AsyncOperationException extends Exception {
	public AsyncOperationException(String message) {
		super(message);
	}
}
