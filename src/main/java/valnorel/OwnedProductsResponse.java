/*
 * Mapping of the owned-products reply: a required nonce echoed back for checking, and an optional
 * v2_products list that stays null when it is absent.
 */
package valnorel;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "v2_owned_products", strict = false)
public class OwnedProductsResponse {

	@Element(name = "nonce", required = true)
	private String nonce;

	@ElementList(name = "v2_products", required = false)
	private List<OwnedProduct> products;

	public final String getNonce() {
		return nonce;
	}

	public final List<OwnedProduct> getProducts() {
		return products;
	}
}
