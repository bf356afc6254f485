// Stand-in: setup callback of the app store's in-app billing client (BillingHelper).
package valnorel;

public interface BillingSetupListener {
	void onSetupFinished(BillingResult result);
}
