/*
 * Forwards each ping outcome to the owning network connection, as true for success and false for
 * failure.
 */
package valnorel;

class NetworkPingCallback implements PingCallback {
	final NetworkConnection owner;

	private NetworkPingCallback(NetworkConnection connection) {
		this.owner = connection;
	}

	NetworkPingCallback(NetworkConnection connection, byte marker) {
		this(connection);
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
