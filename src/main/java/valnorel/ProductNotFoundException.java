package valnorel;

/**
 * Thrown to indicate that no cached {@link ProductData} for specified sku is found in
 * {@link ProductSettings} registry.
 */
public class ProductNotFoundException extends Exception {
	/**
	 * The message is passed unchanged to Exception.
	 */
	public ProductNotFoundException(String message) {
		super(message);
	}
}
