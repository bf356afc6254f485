/*
 * Stand-in for the push library's token listener service (Google Play services can't be had
 * here): a token refresh (a start intent with the InstanceID action) is handed to
 * refreshPushToken, then the service stops.
 */
package valnorel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InstanceIdListenerBase extends Service {
    public static final String ACTION_TOKEN_REFRESH = "com.google.android.gms.iid.InstanceID";

    public abstract void refreshPushToken();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOKEN_REFRESH.equals(intent.getAction())) {
            refreshPushToken();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
