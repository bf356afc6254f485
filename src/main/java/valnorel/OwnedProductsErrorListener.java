/*
 * Turns any error of the owned-products request into onFailure with the fixed message "Connection
 * error".
 */
package valnorel;

class OwnedProductsErrorListener implements ErrorListener {

	final OwnedProductsRequest request;
	final ResultCallback callback;

	OwnedProductsErrorListener(OwnedProductsRequest request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onError(RequestError error) {
		callback.onFailure("Connection error");
	}
}
