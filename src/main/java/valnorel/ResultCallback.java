/*
 * Outcome callback for server requests, where each outcome carries a message string.
 */
package valnorel;

public interface ResultCallback {

	void onSuccess(String message);

	void onFailure(String message);
}
