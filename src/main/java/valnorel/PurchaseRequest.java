/*
 * ParsedRequest that carries the parameter map built by PurchaseServerRequest and returns it
 * unchanged from getParams.
 */
package valnorel;

import java.util.Map;

class PurchaseRequest extends ParsedRequest<PurchaseResponse> {

	final PurchaseServerRequest request;
	final Map params;

	PurchaseRequest(
		PurchaseServerRequest request,
		String url,
		Class responseClass,
		ResponseListener listener,
		ErrorListener errorListener,
		Map params
	) {
		super(url, responseClass, listener, errorListener, (byte) 0);
		this.request = request;
		this.params = params;
	}

	@Override
	protected final Map<String, String> getParams() {
		return params;
	}
}
