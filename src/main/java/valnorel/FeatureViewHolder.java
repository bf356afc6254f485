package valnorel;

import android.widget.TextView;

/**
 * The view holder for the view, that represents one of the {@link InAppProduct}s.
 */
class FeatureViewHolder {
	/**
	 * Set once when the row is inflated and kept in the row's tag.
	 */
	TextView	nameView;
	TextView	priceView;
	TextView	descriptionView;
}
