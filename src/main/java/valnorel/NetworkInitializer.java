package valnorel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Takes the Wi-Fi lock at start when the active network is Wi-Fi (later changes are handled by
 * NetworkConnection.onConnectivityChanged).
 */
public final class NetworkInitializer {

	private NetworkInitializer() {
	}

	/**
	 * Runs once at start. Nothing is taken when there is no active network (null info) or when the
	 * active network is not Wi-Fi.
	 */
	public static void init(ValnorelApp app) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			app.notifier.acquireWifiLock();
		}
	}
}
