package valnorel;

/**
 * Utility class for resolving an {@link InAppProduct} by specified sku.
 * <p>
 * A sku matches a registry entry when it starts with the entry's key, so both the bare prefix and the
 * prefix with some suffix appended to it resolve to the same product.
 */
public final class ProductResolver {

	/**
	 * Get product by sku prefix. Product is being resolved from registry. Registry key maps to product
	 * sku prefix. If sku prefix is found the mapped product is returned, otherwise
	 * {@link IllegalArgumentException} is thrown.
	 * 
	 * @param sku
	 *            the sku to find with
	 * @param skus
	 *            whole registry with sku form prefix to product references
	 * @return the product with found sku prefix
	 * @throws IllegalArgumentException
	 *             if sku is null or no sku prefix is found
	 */
	public static InAppProduct findProductByPrefix(String sku, ProductRegistry skus) {
		// Checked explicitly so a null sku fails with IllegalArgumentException rather than failing
		// inside startsWith.
		if (sku == null) {
			throw new IllegalArgumentException("Sku must not be null.");
		}
		// Keys are tried in keySet order and the first prefix match wins. For example, key "abc"
		// matches both "abc" and "abc_2". If one key is a prefix of another, the result depends on
		// that order.
		for (String product_sku : skus.keySet()) {
			if (sku.startsWith(product_sku)) {
				return skus.get(product_sku);
			}
		}
		throw new IllegalArgumentException("Product with this sku does not exist. " + sku);
	}
}
