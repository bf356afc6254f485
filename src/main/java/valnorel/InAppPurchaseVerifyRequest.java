/*
 * Purchase verification request. PurchaseServerRequest supplies the shared device, payload and
 * nonce parameters, and this class adds the order id and package name and targets the verify
 * endpoint.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

public class InAppPurchaseVerifyRequest extends PurchaseServerRequest {

	public InAppPurchaseVerifyRequest(Purchase purchase) {
		super(purchase);
	}

	@Override
	public final String getUrl() {
		return "https://oem.softphone.example/in_app_purchase_verify.php";
	}

	@Override
	public final Map<String, String> getExtraParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", purchase.getOrderId());
		params.put("package_name", DeviceInfo.getPackageName());
		return params;
	}
}
