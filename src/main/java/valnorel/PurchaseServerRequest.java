/*
 * Template for server calls about a completed purchase. execute builds the shared parameters
 * (device details, the purchase's developer payload and a fresh nonce), merges in subclass
 * parameters and enqueues a PurchaseRequest to the subclass URL. Replies go to
 * PurchaseResponseListener, and errors go to PurchaseErrorListener, which also schedules a delayed
 * re-execution.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

public abstract class PurchaseServerRequest extends ServerRequest {

	protected Purchase purchase;

	public PurchaseServerRequest(Purchase purchase) {
		this.purchase = purchase;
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
		params.put("payload", purchase.getDeveloperPayload());
		params.put("v3", "true");
		// Every execute, including one from RetryThread, makes a new nonce.
		params.put("nonce", DeviceInfo.getNonce());
		// Extra parameters are added last, so a subclass key equal to a shared key replaces the
		// shared value.
		params.putAll(getExtraParams());

		ParsedRequest<PurchaseResponse> request = new PurchaseRequest(
			this,
			getUrl(),
			PurchaseResponse.class,
			new PurchaseResponseListener(this, callback),
			new PurchaseErrorListener(this, callback),
			params
		);
		request.setRetryPolicy(new RetryPolicy(this));
		enqueue(request);
	}

	public abstract String getUrl();

	public abstract Map<String, String> getExtraParams();
}
