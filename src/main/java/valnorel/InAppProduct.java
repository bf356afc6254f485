/*
 * Base for purchasable features. Subclasses supply the id, resource ids, price and a
 * FeatureToggle. startPurchase begins a chain: fetch a developer payload, launch billing, report
 * the state change to the server, then unlock the toggle on success. owned is set by subclasses
 * and by StateChangeCallback.
 */
package valnorel;

import android.app.Activity;
import android.content.Context;

public abstract class InAppProduct {

	private final FeatureToggle toggle;
	protected boolean owned = false;
	private boolean detailsCached = false;

	/**
	 * The constructor calls the abstract getProductId and createToggle, so subclass overrides run
	 * before the subclass constructor body has set any field.
	 */
	protected InAppProduct() {
		detailsCached = ProductSettings.getInstance().containsProduct(getProductId());
		toggle = createToggle();
	}

	public final FeatureToggle getToggle() {
		return toggle;
	}

	public final String getTitle(Context context) {
		return context.getString(getTitleRes());
	}

	public final String getDescription(Context context) {
		return context.getString(getDescriptionRes());
	}

	public final void startPurchase(Activity activity, BillingHelper billing, PurchaseView view) {
		String productId = getProductId();

		// The view stays busy until a later callback in the purchase chain clears it.
		view.setBusy(true);
		new DeveloperPayloadRequest().execute(
				new ProductPurchaseCallback(this, billing, activity, productId, view)
		);
	}

	public final boolean isOwned() {
		return owned;
	}

	@Override
	public boolean equals(Object o) {
		// Equality is decided by product id alone.
		InAppProduct product = (InAppProduct) o;
		return getProductId().equals(product.getProductId());
	}

	public abstract String getProductId();

	protected abstract int getTitleRes();

	protected abstract int getDescriptionRes();

	public abstract Price getPrice(Context context);

	protected abstract FeatureToggle createToggle();
}
