/*
 * Reports a purchase's state change by adding its signed data and signature to the shared
 * parameters; StateChangeCallback unlocks the product when the server answers "OK".
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

public class PurchaseStateChangedRequest extends PurchaseServerRequest {

	public PurchaseStateChangedRequest(Purchase purchase) {
		super(purchase);
	}

	@Override
	public final String getUrl() {
		return "https://oem.softphone.example/in_app_purchase_state_changed.php";
	}

	@Override
	public final Map<String, String> getExtraParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("signed_data", purchase.getSignedData());
		params.put("signature", purchase.getSignature());
		return params;
	}
}
