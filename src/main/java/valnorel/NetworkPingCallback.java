package valnorel;

/**
 * Passes a ping result on to the owner as the network's reachability.
 */
class NetworkPingCallback implements PingCallback {
	final WifiController owner;

	private NetworkPingCallback(WifiController wifiController) {
		this.owner = wifiController;
	}

	NetworkPingCallback(WifiController wifiController, byte marker) {
		this(wifiController);
	}

	@Override
	public final void onPingSuccess() {
		owner.setNetworkReachable(true);
	}

	@Override
	public final void onPingFailure() {
		owner.setNetworkReachable(false);
	}
}
