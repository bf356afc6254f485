package valnorel;

import com.google.android.gms.common.api.Status;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for Google Play services' tracker of API calls handed to a client and not yet done: a
 * lost connection fails them, a disconnect cancels them.
 */
final class WorkQueueManager {
    static final Status CONNECTION_LOST = new Status(8, "The connection to the service was lost", null);

    private final Set<ApiCall<?, ?>> calls = new LinkedHashSet<ApiCall<?, ?>>();

    synchronized void register(ApiCall<?, ?> call) {
        this.calls.add(call);
    }

    void dropCalls() {
        for (ApiCall<?, ?> call : takeAll()) {
            call.setFailedResult(CONNECTION_LOST);
        }
    }

    void release() {
        for (ApiCall<?, ?> call : takeAll()) {
            call.setCallback(null);
            call.cancel();
        }
    }

    synchronized void dump(PrintWriter writer) {
        writer.append(" mUnconsumedApiCalls.size()=").println(this.calls.size());
    }

    private synchronized ArrayList<ApiCall<?, ?>> takeAll() {
        ArrayList<ApiCall<?, ?>> all = new ArrayList<ApiCall<?, ?>>(this.calls);
        this.calls.clear();
        return all;
    }
}
