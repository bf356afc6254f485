/*
 * Declares the single method that ActionReceiver calls for every broadcast it receives.
 */
package valnorel;

public interface ReceiverCallback {
	void onActionReceived();
}
