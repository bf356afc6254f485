/*
 * Mapping of one owned product, whose sku element may be absent.
 */
package valnorel;

import org.simpleframework.xml.Element;

@Element(name = "v2_product")
public class OwnedProduct {

	@Element(name = "sku", required = false)
	private String sku;

	public final String getSku() {
		return sku;
	}
}
