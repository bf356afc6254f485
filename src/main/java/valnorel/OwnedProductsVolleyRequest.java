/*
 * ParsedRequest that sends the prepared owned-products map through getParams; the map is returned
 * as it was passed in, not copied.
 */
package valnorel;

import java.util.Map;

class OwnedProductsVolleyRequest extends ParsedRequest<OwnedProductsResponse> {

	final OwnedProductsRequest request;
	final Map params;

	OwnedProductsVolleyRequest(
		OwnedProductsRequest request,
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
