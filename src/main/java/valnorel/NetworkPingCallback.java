package valnorel;

/**
 * Passes a ping result on to the owner as the network's reachability.
 */
class NetworkPingCallback implements PingCallback {
	final NetworkConnection owner;

	private NetworkPingCallback(NetworkConnection wifiController) {
		this.owner = wifiController;
	}

	NetworkPingCallback(NetworkConnection wifiController, byte marker) {
		this(wifiController);
	}

	@Override
	public final void onPingSuccess() {
		owner.handleConnectivity(true);
	}

	@Override
	public final void onPingFailure() {
		owner.handleConnectivity(false);
	}
}
