/*
 * Keeps a process-wide, lazily created cache of ProductData keyed by sku, filled from inventory
 * results and read when price labels are built.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

public class ProductSettings {

	private static ProductSettings instance;

	private Map<String, ProductData>	products	= new HashMap<String, ProductData>();

	/**
	 * Class is not instantiable.
	 */
	private ProductSettings() {}

	/**
	 * Creates the single instance on the first call; every later call returns that same object and
	 * its map.
	 */
	public static ProductSettings getInstance() {
		if (instance == null) {
			instance = new ProductSettings();
		}
		return instance;
	}

	/**
	 * Reports a missing sku by throwing ProductNotFoundException rather than returning null, which
	 * lets callers fall back, as the price formatter does.
	 */
	public final ProductData getProduct(String sku) throws ProductNotFoundException {
		ProductData d = products.get(sku);
		if (d == null) {
			throw new ProductNotFoundException("Product data with this sku is not found.");
		} else {
			return d;
		}
	}

	public final void putProduct(String sku, ProductData data) {
		products.put(sku, data);
	}

	public final boolean containsProduct(String sku) {
		return products.containsKey(sku);
	}
}
