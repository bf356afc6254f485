package valnorel;

import android.content.Context;

/**
 * This is a utility class that provides some helper methods around {@link Price} instances.
 */
public final class PriceFormatter {

	/**
	 * Class is not instantiable.
	 */
	private PriceFormatter() {}

	/**
	 * This is a convenience method that locks all {@link FeatureToggle}s under all given
	 * {@link InAppProduct}s.
	 * 
	 * @param products
	 *            map of products to lock toggles for
	 */
	public static void lockAll(ProductRegistry products) {
		// Locks the toggle of every product in the registry. An empty registry locks nothing.
		for (InAppProduct p : products.values()) {
			p.getToggle().lock();
		}
	}

	/**
	 * Get formatted price. If price is found among cached items in {@link ProductSettings} registry,
	 * then its returned from there, otherwise a fallback price is created using {@link FixedPrice} out of
	 * specified fallback id.
	 * 
	 * @param sku
	 *            the sku of the product to get the price for
	 * @param fallbackResId
	 *            a string resource id to lookup in app resources as fallback
	 * @return a {@link Price} with cached or fallback price label
	 */
	public static Price getPriceLabel(Context context, String sku, int fallbackResId) {
		ProductSettings s = ProductSettings.getInstance();
		Price price;
		// If the sku is not cached yet, the label comes from the fallback string resource. A price
		// label is therefore shown even before store details have loaded.
		try {
			ProductData info = s.getProduct(sku);
			price = new FixedPrice(info.price);
		} catch (ProductNotFoundException e) {
			price = new FixedPrice(context.getString(fallbackResId));
		}

		return price;
	}
}
