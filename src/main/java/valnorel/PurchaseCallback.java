/*
 * Turns one purchase's verification result into a feature state; success unlocks the feature.
 */
package valnorel;

class PurchaseCallback implements ResultCallback {
	
	final InventoryListener	listener;
	final FeatureToggle		feature;
	final Purchase			purchase;

	PurchaseCallback(InventoryListener listener, FeatureToggle feature, Purchase purchase) {
		this.listener = listener;
		this.feature = feature;
		this.purchase = purchase;
	}

	@Override
	public final void onSuccess(String productId) {
		feature.unlock();
	}

	@Override
	public final void onFailure(String productId) {
		// Only the exact failure text "Purchase not recorded" starts a purchase state change
		// request, whose result then unlocks or locks the feature; any other failure locks it at
		// once.
		if (productId.equals("Purchase not recorded")) {
			new PurchaseStateChangedRequest(purchase).execute(new LockingPurchaseCallback(listener, feature));
		} else {
			feature.lock();
		}
	}

}
