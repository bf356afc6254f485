package valnorel;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for Google Play services' GoogleApiManager that ManagedClientFragment reports to: a
 * resolution failure of a client, a retry of the connections, and a fragment that stops serving.
 */
abstract class ApiManager {
    static final Set<ClientLifecycleFragment> attachedFragments = Collections.synchronizedSet(new HashSet<ClientLifecycleFragment>());

    abstract void handleResolutionFailure(ConnectionResult result, int clientId);

    abstract void retryConnections();

    static void detachFragment(ClientLifecycleFragment fragment) {
        attachedFragments.remove(fragment);
    }
}
