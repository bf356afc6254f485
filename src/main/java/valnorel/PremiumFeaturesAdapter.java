package valnorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

/**
 * A list view adapter to populate a list with premium features. A view holder is used internally to
 * improve performance.
 */
public class PremiumFeaturesAdapter extends ArrayAdapter<InAppProduct> {

	/**
	 * Construct a new in-app features adapter and apply the items.
	 * 
	 * @param context
	 *            Context
	 * @param items
	 *            items to populate the list with
	 */
	public PremiumFeaturesAdapter(Context context, InAppProduct[] items) {
		super(context, R.layout.premium_features_list_item, items);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Owned products are shown as disabled rows, so not every row is enabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// A row can be tapped only while its product is not owned.
		return !getItem(position).isOwned();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates its child views and stores the holder in its tag. A recycled row
		// reuses the holder already in its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.premium_features_list_item, parent, false);
			FeatureViewHolder holder = new FeatureViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.catalogItemName);
			holder.priceView = (TextView) convertView.findViewById(R.id.catalogItemPrice);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.catalogItemDesc);
			convertView.setTag(holder);
		}

		FeatureViewHolder holder = (FeatureViewHolder) convertView.getTag();

		InAppProduct product = getItem(position);

		boolean enabled = isEnabled(position);

		holder.nameView.setText(product.getTitle(getContext()));

		// An owned product shows the purchased label instead of a price.
		String price = isEnabled(position) ? product.getPrice(getContext()).getAmount() : getContext().getString(R.string.label_purchased);
		holder.priceView.setText(price);

		holder.descriptionView.setText(product.getDescription(getContext()));

		// Set on every call, so a recycled view from an owned row does not stay disabled when it
		// shows an unowned one.
		convertView.setEnabled(enabled);

		return convertView;
	}
}
