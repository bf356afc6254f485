/*
 * Receives the developer payload result for a purchase. On success it launches the billing
 * purchase flow with the payload and a PurchaseResultListener. On failure it clears the busy state
 * and shows a connection error.
 */
package valnorel;

import android.app.Activity;

import com.valnorel.android.noinapp.app.R;

class ProductPurchaseCallback implements ResultCallback {

	final InAppProduct product;
	final BillingHelper billing;
	final Activity activity;
	final String productId;
	final PurchaseView view;

	ProductPurchaseCallback(
		InAppProduct product,
		BillingHelper billing,
		Activity activity,
		String productId,
		PurchaseView view
	) {
		this.product = product;
		this.billing = billing;
		this.activity = activity;
		this.productId = productId;
		this.view = view;
	}

	@Override
	public final void onSuccess(String message) {
		// If billing is not set up or another async operation is running, nothing is launched and
		// the view stays busy.
		if (billing.isSetupDone() && !billing.isAsyncInProgress()) {
			try {
				billing.launchPurchaseFlow(
					activity,
					productId,
					new PurchaseResultListener(product, view),
					message
				);
			} catch (AsyncOperationException e) {
				// A clashing async operation shows its own error and frees the view.
				view.showError(R.string.billing_error_another_async_operation);
				view.setBusy(false);
			}
		}
	}

	@Override
	public final void onFailure(String message) {
		view.setBusy(false);
		view.showError(R.string.billing_error_connection);
	}
}
