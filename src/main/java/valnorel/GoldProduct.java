/*
 * Describes the gold in-app product: a fixed product id, title and description resources, and a
 * GoldFeatureLock as its toggle. Its price comes from cached store data under its id, or from a
 * fallback string resource. Its owned state is read from the app once, at construction.
 */
package valnorel;

import android.content.Context;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

public class GoldProduct extends InAppProduct {

	public GoldProduct() {
		super();

		owned = ValnorelApp.getInstance().isValnorelGoldPurchased();
	}

	@Override
	public final String getProductId() {
		return "valnorel_gold";
	}

	@Override
	protected final int getTitleRes() {
		return R.string.label_valnorel_gold;
	}

	@Override
	protected final int getDescriptionRes() {
		return R.string.label_valnorel_gold_description;
	}

	@Override
	public final Price getPrice(Context context) {
		// Uses the same id as getProductId; when ProductSettings holds no data for it, the price
		// resource string is shown instead.
		return PriceFormatter.getPriceLabel(context, "valnorel_gold", R.string.label_valnorel_gold_price);
	}

	@Override
	protected final FeatureToggle createToggle() {
		return new GoldFeatureLock();
	}
}
