package valnorel;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's retry policy: timeout in ms, number of retries and backoff multiplier.
 */
public class BackoffPolicy extends DefaultRetryPolicy {
    public BackoffPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
