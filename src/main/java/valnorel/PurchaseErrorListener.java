/*
 * On a request error, reports "Connection error" and starts a RetryThread that runs the same
 * request again with the same callback after ten minutes.
 */
package valnorel;

class PurchaseErrorListener implements ErrorListener {

	final PurchaseServerRequest request;
	final ResultCallback callback;

	PurchaseErrorListener(PurchaseServerRequest request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onError(RequestError error) {
		callback.onFailure("Connection error");
		new RetryThread(this).start();
	}
}
