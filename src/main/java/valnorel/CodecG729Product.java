/*
 * In-app product for the G729 codec. Ownership starts from the app's stored purchase flag. The id
 * "codec_g729" keys both the settings lookup and the price label, and unlocking goes through a
 * CodecG729Toggle.
 */
package valnorel;

import android.content.Context;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

public class CodecG729Product extends InAppProduct {

	public CodecG729Product() {
		// This runs after the InAppProduct constructor has already called getProductId and
		// createToggle, so those must not depend on owned.
		owned = ValnorelApp.getInstance().isG729Purchased();
	}

	@Override
	public final String getProductId() {
		return "codec_g729";
	}

	@Override
	protected final int getTitleRes() {
		return R.string.label_codec_g729;
	}

	@Override
	protected final int getDescriptionRes() {
		return R.string.label_codec_g729_description;
	}

	@Override
	public final Price getPrice(Context context) {
		return PriceFormatter.getPriceLabel(context, "codec_g729", R.string.label_codec_g729_price);
	}

	@Override
	protected final FeatureToggle createToggle() {
		return new CodecG729Toggle();
	}
}
