package valnorel;

import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services' GoogleApiManager that ManagedClientFragment reports to: a
 * resolution failure of a client, a retry of the connections, and a stopped lifecycle fragment,
 * which is removed from its activity.
 */
abstract class ApiManager {
    abstract void handleResolutionFailure(ConnectionResult result, int clientId);

    abstract void retryConnections();

    static void detachFragment(ClientLifecycleFragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
