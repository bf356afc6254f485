/*
 * Receives the single success or failure outcome of one connectivity ping.
 */
package valnorel;

public interface PingCallback {
	public void onPingSuccess();

	public void onPingFailure();
}
