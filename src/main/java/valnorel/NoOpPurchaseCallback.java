/*
 * Discards both outcomes of a request whose result needs no follow-up; it only holds the listener
 * it was given.
 */
package valnorel;

class NoOpPurchaseCallback implements ResultCallback {
	
	final InventoryListener context;
	
	NoOpPurchaseCallback(InventoryListener listener) {
		context = listener;
	}

	@Override
	public final void onSuccess(String productId) {
		// nothing to do
	}

	@Override
	public final void onFailure(String productId) {
		// nothing to do
	}
}
