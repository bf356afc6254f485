package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Stands in for Google Play services' monitor that a resuming ApiClientImpl registers: it tells
 * the listener of each connectivity change until it is unregistered.
 */
final class NetworkMonitor {
    private final Context context;
    private BroadcastReceiver receiver;

    NetworkMonitor(Context context, final NetworkListener listener) {
        this.context = context;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onNetworkChanged();
            }
        };
        context.registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    synchronized void unregister() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
