/*
 * Checks the echoed nonce against NonceStore before acting on a purchase reply. With a known
 * nonce, the message "OK" goes to onSuccess and any other message goes to onFailure, then the
 * nonce is removed.
 */
package valnorel;

class PurchaseResponseListener implements ResponseListener {

	final PurchaseServerRequest request;
	final ResultCallback callback;

	PurchaseResponseListener(PurchaseServerRequest request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object o) {
		PurchaseResponse response = (PurchaseResponse)o;
		// A non-numeric nonce throws NumberFormatException here.
		long nonce = Long.valueOf(response.getNonce()).longValue();
		if (NonceStore.contains(nonce)) {
			String message = response.getMessage();
			if (message.equals("OK")) {
				callback.onSuccess(message);
			} else {
				callback.onFailure(message);
			}
			NonceStore.remove(nonce);
		} else {
			callback.onFailure("Wrong nonce");
		}
	}
}
