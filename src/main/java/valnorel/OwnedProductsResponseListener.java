/*
 * Accepts an owned-products reply only when its nonce is still in NonceStore. It then unlocks the
 * toggle of each product matched by SKU prefix in the request's registry, reports "OK" and removes
 * the nonce, so the same reply seen a second time fails.
 */
package valnorel;

import java.util.List;

class OwnedProductsResponseListener implements ResponseListener {

	final OwnedProductsRequest request;
	final ResultCallback callback;

	OwnedProductsResponseListener(OwnedProductsRequest request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object o) {
		OwnedProductsResponse response = (OwnedProductsResponse)o;
		// A non-numeric nonce throws NumberFormatException here.
		long nonce = Long.valueOf(response.getNonce());
		if (NonceStore.contains(nonce)) {
			List<OwnedProduct> products = response.getProducts();
			// A missing list still counts as success, with nothing unlocked.
			if (products != null) {
				for (OwnedProduct ownedProduct : products) {
					// Assumes every returned SKU is registered; an unregistered one throws
					// IllegalArgumentException.
					InAppProduct product = ProductResolver.findProductByPrefix(ownedProduct.getSku(), request.products);
					product.getToggle().unlock();
				}
			}
			callback.onSuccess("OK");
			// The nonce is removed only after onSuccess returns.
			NonceStore.remove(nonce);
		} else {
			callback.onFailure("Wrong nonce");
		}
	}
}
