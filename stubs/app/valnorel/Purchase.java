// Stand-in: one purchase as the app store's in-app billing client (BillingHelper) reports it. The
// stand-in client holds none unless a test gives it one (BillingHelper.givePurchaseForTest).
package valnorel;

public class Purchase {

	private final String sku;
	private final String orderId;
	private final String developerPayload;
	private final String signedData;
	private final String signature;

	public Purchase(String sku, String orderId, String developerPayload, String signedData, String signature) {
		this.sku = sku;
		this.orderId = orderId;
		this.developerPayload = developerPayload;
		this.signedData = signedData;
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getSignedData() {
		return signedData;
	}

	public String getSignature() {
		return signature;
	}
}
