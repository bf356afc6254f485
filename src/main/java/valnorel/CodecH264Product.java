/*
 * In-app product for the H264 codec. Ownership starts from the app's stored purchase flag. The id
 * "codec_h264" keys both the settings lookup and the price label, and unlocking goes through a
 * CodecH264Toggle.
 */
package valnorel;

import android.content.Context;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

public class CodecH264Product extends InAppProduct {

	public CodecH264Product() {
		// This runs after the InAppProduct constructor has already called getProductId and
		// createToggle, so those must not depend on owned.
		owned = ValnorelApp.getInstance().isH264Purchased();
	}

	@Override
	public final String getProductId() {
		return "codec_h264";
	}

	@Override
	protected final int getTitleRes() {
		return R.string.label_codec_h264;
	}

	@Override
	protected final int getDescriptionRes() {
		return R.string.label_codec_h264_description;
	}

	@Override
	public final Price getPrice(Context context) {
		return PriceFormatter.getPriceLabel(context, "codec_h264", R.string.label_codec_h264_price);
	}

	@Override
	protected final FeatureToggle createToggle() {
		return new CodecH264Toggle();
	}
}
