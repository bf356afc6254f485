/*
 * Handles the billing flow result. A failure just clears the busy view, while a success reports
 * the purchase through PurchaseStateChangedRequest and lets StateChangeCallback unlock the
 * product.
 */
package valnorel;

class PurchaseResultListener implements PurchaseFinishedListener {

	final InAppProduct product;
	PurchaseView view;

	PurchaseResultListener(InAppProduct product, PurchaseView view) {
		this.product = product;
		this.view = view;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (result.isFailure()) {
			view.setBusy(false);
		} else {
			new PurchaseStateChangedRequest(purchase).execute(new StateChangeCallback(this));
		}
	}
}
