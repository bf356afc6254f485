/*
 * Mapping of a purchase_response reply, with a required nonce for the replay check and a required
 * message where "OK" means success.
 */
package valnorel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "purchase_response", strict = false)
public class PurchaseResponse {

	@Element(name = "nonce", required = true)
	private String nonce;

	@Element(name = "message", required = true)
	private String message;

	public final String getNonce() {
		return nonce;
	}

	public final String getMessage() {
		return message;
	}
}
