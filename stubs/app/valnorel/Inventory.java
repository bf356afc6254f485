// Stand-in: inventory (store listings and owned purchases) as the app store's in-app billing
// client (BillingHelper) reports it.
package valnorel;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = new ArrayList<Purchase>(purchases);
	}

	/** Null when the store lists no such product; the stand-in store lists none. */
	public SkuDetails getSkuDetails(String sku) {
		return null;
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(purchases);
	}
}
