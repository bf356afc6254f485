package com.valnorel.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Manifest receiver of android.net.conn.CONNECTIVITY_CHANGE, enabled while ValnorelApp monitors
 * calls; hands the change to the app's NetworkConnection.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ValnorelApp app = ValnorelApp.getInstance();
		// The broadcast can arrive before the app or its notifier exists; the change is then
		// dropped.
		if (app != null && app.notifier != null) {
			app.notifier.onConnectivityChanged(intent);
		}
	}
}
