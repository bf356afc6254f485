// Stand-in: consume callback of the app store's in-app billing client (BillingHelper).
package valnorel;

public interface ClearedListener {
	void onComplete();
}
