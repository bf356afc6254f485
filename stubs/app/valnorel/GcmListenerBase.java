/*
 * Stand-in for the push library's message listener service (Google Cloud Messaging can't be had
 * here): a delivered push message (a start intent with the RECEIVE action) is handed to
 * registerPushAccounts, then the service stops.
 */
package valnorel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmListenerBase extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public abstract void registerPushAccounts();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            registerPushAccounts();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
