package valnorel;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Stands in for Google Play services' API method call (a pending result): it runs on the client
 * its key names, delivers one result (a failure status turned into a result by the subclass) to
 * its callback, and can be cancelled, after which nothing is delivered.
 */
public abstract class ApiCall<R extends Result, A extends AnyApiClient> {
    private final ApiDescriptor<?> api;
    private ResultCallback callback;
    private R result;
    private boolean canceled;

    protected ApiCall(ApiDescriptor<?> api) {
        this.api = api;
    }

    public final ClientKey<?> getClientKey() {
        return this.api == null ? null : this.api.getClientKey();
    }

    public final ApiDescriptor<?> getApi() {
        return this.api;
    }

    /** A result that is already there reaches the new callback at once. */
    public final synchronized void setCallback(ResultCallback callback) {
        this.callback = callback;
        if (callback != null && this.result != null) {
            callback.onResult(this.result);
        }
    }

    public final synchronized void cancel() {
        this.canceled = true;
        this.callback = null;
    }

    public final void setFailedResult(Status status) {
        setResult(createFailedResult(status));
    }

    /** Only the first result counts; a cancelled call keeps none. */
    protected final synchronized void setResult(R result) {
        // Play services throws IllegalStateException on a second result and posts the callback to
        // the looper; this stub ignores the result and calls inline.
        if (this.canceled || this.result != null) {
            return;
        }
        this.result = result;
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }

    @SuppressWarnings("unchecked")
    final void run(AnyApiClient client) throws DeadObjectException {
        doExecute((A) client);
    }

    protected abstract void doExecute(A client) throws DeadObjectException;

    protected abstract R createFailedResult(Status status);
}
