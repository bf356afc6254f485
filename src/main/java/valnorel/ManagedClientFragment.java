/*
 * Lifecycle fragment that holds a set of ApiInstance objects; on stop it releases each one,
 * empties the set and detaches itself from ApiManager.
 */
package valnorel;

import com.google.android.gms.common.ConnectionResult;

import java.util.Iterator;

public class ManagedClientFragment extends ClientLifecycleFragment {
    private final ApiInstanceSet instances = new ApiInstanceSet();

    @Override
    protected final void onResolutionFailed(ConnectionResult result, int clientId) {
        ((ApiManager) null).handleResolutionFailure(result, clientId);
    }

    @Override
    protected final void onResolutionRetry() {
        ((ApiManager) null).retryConnections();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Iterator it = instances.iterator();
        while (it.hasNext()) {
            ((ApiInstance) it.next()).release();
        }
        // Cleared after releasing so that a later stop does not release the same instances again.
        instances.clear();
        ApiManager.detachFragment(this);
    }
}
