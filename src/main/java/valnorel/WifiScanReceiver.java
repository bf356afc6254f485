/*
 * Reacts to a finished Wi-Fi scan by picking the strongest visible network and enabling each saved
 * configuration with the same SSID, asking the system to disable the others. Other broadcast
 * actions are ignored. A null scan list or configuration list leaves the connection untouched.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

class WifiScanReceiver extends BroadcastReceiver {
	final NetworkConnection owner;
	
	WifiScanReceiver(NetworkConnection wifiController) {
		owner = wifiController;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Enables the configured network matching the strongest scanned one.
		String action = intent.getAction();
		if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			List<ScanResult> scanResults = owner.wm.getScanResults();
			
			ScanResult best = null;
			if (scanResults != null) {
				for (int i = 0, j = scanResults.size(); i < j; i++) {
					ScanResult result = scanResults.get(i);
					
					// compareSignalLevel below zero means the new result is stronger; on a tie the
					// earlier result stays best.
					if (best == null || WifiManager.compareSignalLevel(best.level, result.level) < 0) {
						best = result;
					}
				}
			}
			
			if (best != null) {
				// Configured SSIDs are stored quoted, so the scanned name is quoted before comparing.
				String bestName = NetworkConnection.convertToQuotedString(best.SSID);
				List<WifiConfiguration> configuredNetworksList = owner.wm.getConfiguredNetworks();
				if (configuredNetworksList != null) {
					for (int i = 0, j = configuredNetworksList.size(); i < j; i++) {
						WifiConfiguration configuredNetworkConfiguration = configuredNetworksList.get(i);
						if (configuredNetworkConfiguration.SSID != null && configuredNetworkConfiguration.SSID.equals(bestName)) {
							// With disableOthers set, when several saved entries match, each call
							// disables the previous one, so the last match stays enabled.
							owner.wm.enableNetwork(configuredNetworkConfiguration.networkId, true);
						}
					}
				}
			}
		}
	}
}
