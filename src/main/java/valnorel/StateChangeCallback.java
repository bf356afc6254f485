/*
 * Completes a purchase after the server answers. Success unlocks the product's toggle, marks it
 * owned and refreshes the view, failure shows an authenticity error, and both clear the busy
 * state.
 */
package valnorel;

import com.valnorel.android.noinapp.app.R;

class StateChangeCallback implements ResultCallback {

	final PurchaseResultListener parent;

	StateChangeCallback(PurchaseResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(String message) {
		parent.product.getToggle().unlock();
		parent.product.owned = true;
		parent.view.update();
		parent.view.setBusy(false);
	}

	@Override
	public final void onFailure(String message) {
		parent.view.showError(R.string.billing_error_authenticity);
		parent.view.setBusy(false);
	}
}
