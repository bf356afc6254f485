package valnorel;

/**
 * Ends a Wi-Fi scan that found nothing within its time: the receiver is unregistered and the wake
 * lock released.
 */
class WifiScanTimeout implements Runnable {
	final NetworkConnection owner;

	WifiScanTimeout(NetworkConnection owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopWifiScan();
	}
}
