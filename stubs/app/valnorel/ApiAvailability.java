package valnorel;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services' GoogleApiAvailability: whether the Play services package is
 * installed (1 = missing, 0 = available), which errors the user can resolve and the intent that
 * resolves them, its error notification, and the monitor that tells a resuming client to retry.
 */
public class ApiAvailability {
    static final String SERVICES_PACKAGE = "com.google.android.gms";
    static final int SERVICE_MISSING = 1;
    static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    static final int SERVICE_DISABLED = 3;
    private static final int ERROR_NOTIFICATION_ID = 10436;

    /**
     * This checks only that the package is installed, so it gives 0 or 1. The library also gives 2
     * or 3 for an old or disabled package.
     */
    public int checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(Context context, int errorCode) {
        return errorCode == SERVICE_MISSING || errorCode == SERVICE_VERSION_UPDATE_REQUIRED || errorCode == SERVICE_DISABLED;
    }

    /** The store page for a missing or old package, its settings page when disabled, else null. */
    public Intent getErrorResolutionIntent(int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICES_PACKAGE));
            case SERVICE_DISABLED:
                return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", SERVICES_PACKAGE, null));
            default:
                return null;
        }
    }

    public void cancelErrorNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ERROR_NOTIFICATION_ID);
    }

    public static NetworkMonitor monitorNetwork(Context context, NetworkListener listener) {
        return new NetworkMonitor(context, listener);
    }
}
