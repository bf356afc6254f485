/*
 * Applies a follow-up request's result to one feature: success unlocks it and failure locks it;
 * the stored listener is never read.
 */
package valnorel;

class LockingPurchaseCallback implements ResultCallback {
	
	final InventoryListener	context;
	final FeatureToggle		toggle;
	
	LockingPurchaseCallback(InventoryListener context, FeatureToggle toggle) {
		this.context = context;
		this.toggle = toggle;
	}

	@Override
	public final void onSuccess(String product_id) {
		toggle.unlock();
	}

	@Override
	public final void onFailure(String product_id) {
		toggle.lock();
	}

}
