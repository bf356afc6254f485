/*
 * Declares a single callback that runs once an inventory result has been handled.
 */
package valnorel;

public interface InventoryCompleteCallback {
	void onInventoryLoaded();
}
