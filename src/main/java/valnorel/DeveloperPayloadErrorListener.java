/*
 * Turns any error of the developer payload request into onFailure with the fixed message
 * "Connection error", dropping the error's details.
 */
package valnorel;

class DeveloperPayloadErrorListener implements ErrorListener {

	final DeveloperPayloadRequest request;
	final ResultCallback callback;

	DeveloperPayloadErrorListener(DeveloperPayloadRequest request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onError(RequestError error) {
		callback.onFailure("Connection error");
	}
}
