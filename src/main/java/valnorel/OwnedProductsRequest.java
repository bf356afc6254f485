/*
 * Asks the verify endpoint which products this device and its Google accounts already own. It
 * sends device details and a fresh nonce as parameters through OwnedProductsVolleyRequest. The
 * registry is kept so that the response listener can map the returned SKUs to products.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

public class OwnedProductsRequest extends ServerRequest {
	final ProductRegistry products;

	public OwnedProductsRequest(ProductRegistry products) {
		this.products = products;
	}

	@Override
	public final void execute(ResultCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("google_account", DeviceInfo.getGoogleAccounts());
		params.put("device_id_new", DeviceInfo.getDeviceIdNew());
		params.put("manufacturer", DeviceInfo.getManufacturer());
		params.put("model", DeviceInfo.getModel());
		params.put("version_name", DeviceInfo.getVersionName());
		params.put("version_code", DeviceInfo.getVersionCode());
		params.put("v3", "true");
		// OwnedProductsResponseListener accepts the reply only if NonceStore still contains this
		// nonce when it comes back.
		params.put("nonce", DeviceInfo.getNonce());
		params.put("package_name", DeviceInfo.getPackageName());
		params.put("owned_v2_products", "true");

		// Uses the same URL as InAppPurchaseVerifyRequest but sends no order_id.
		ParsedRequest<OwnedProductsResponse> request = new OwnedProductsVolleyRequest(
			this,
			"https://oem.softphone.example/in_app_purchase_verify.php",
			OwnedProductsResponse.class,
			new OwnedProductsResponseListener(this, callback),
			new OwnedProductsErrorListener(this, callback),
			params
		);
		request.setRetryPolicy(new RetryPolicy(this));
		enqueue(request);
	}
}
