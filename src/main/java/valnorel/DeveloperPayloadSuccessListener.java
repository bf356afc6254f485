/*
 * Takes the payload string from the parsed response and passes it to onSuccess, where
 * ProductPurchaseCallback gives it as the last argument of launchPurchaseFlow.
 */
package valnorel;

class DeveloperPayloadSuccessListener implements ResponseListener {

	final DeveloperPayloadRequest request;
	final ResultCallback callback;

	DeveloperPayloadSuccessListener(DeveloperPayloadRequest request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		String developerPayload = ((DeveloperPayloadResponse)response).getDeveloperPayload();
		callback.onSuccess(developerPayload);
	}
}
