/*
 * Insertion-ordered map of string keys to products, filled by AppConfig.registerCodecs when
 * constructed.
 */
package valnorel;

import java.util.LinkedHashMap;

public class ProductRegistry extends LinkedHashMap<String, InAppProduct> {
	public ProductRegistry() {
		AppConfig.registerCodecs(this);
	}
}
