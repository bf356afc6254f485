// Stand-in: purchase-flow callback of the app store's in-app billing client (BillingHelper).
package valnorel;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
