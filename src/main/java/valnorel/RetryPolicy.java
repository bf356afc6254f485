package valnorel;

public class RetryPolicy extends BackoffPolicy {

	final ServerRequest request;

	public RetryPolicy(ServerRequest request) {
		// Backoff settings of 2500, 30 and 1 are passed to BackoffPolicy as they stand.
		super(2500, 30, 1);
		this.request = request;
	}
}
