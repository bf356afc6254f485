package valnorel;

import com.android.volley.DefaultRetryPolicy;

public class RetryPolicy extends DefaultRetryPolicy {

	final ServerRequest request;

	public RetryPolicy(ServerRequest request) {
		// Backoff settings of 2500, 30 and 1 are passed to DefaultRetryPolicy as they stand.
		super(2500, 30, 1);
		this.request = request;
	}
}
