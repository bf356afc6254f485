// Stand-in: inventory callback of the app store's in-app billing client (BillingHelper).
package valnorel;

public interface InventoryCallback {
	void onInventoryReceived(Inventory inventory);
}
