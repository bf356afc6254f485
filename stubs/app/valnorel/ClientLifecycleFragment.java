package valnorel;

import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services' lifecycle fragment of auto-managed clients: a failed
 * resolution (with the client's id) or a retry is handed to the subclass.
 */
public abstract class ClientLifecycleFragment extends Fragment {
    protected abstract void onResolutionFailed(ConnectionResult result, int clientId);

    protected abstract void onResolutionRetry();
}
