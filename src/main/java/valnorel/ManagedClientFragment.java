package valnorel;

import com.google.android.gms.common.ConnectionResult;

import java.util.Iterator;

/**
 * onStop releases every held instance before clearing the set, then detaches this fragment.
 */
public class ManagedClientFragment extends ClientLifecycleFragment {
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
        Iterator it = ((ApiInstanceSet) null).iterator();
        while (it.hasNext()) {
            ((ApiInstance) it.next()).release();
        }
        ((ApiInstanceSet) null).clear();
        ApiManager.detachFragment(this);
    }
}
