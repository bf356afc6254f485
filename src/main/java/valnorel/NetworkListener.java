package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver registered for network changes (ApiAvailability.monitorNetwork); each broadcast it gets is
 * passed on as onNetworkChanged().
 */
public abstract class NetworkListener extends BroadcastReceiver {

	public abstract void onNetworkChanged();

	/**
	 * The intent's contents are not passed on, so a subclass only learns that something changed.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		onNetworkChanged();
	}
}
