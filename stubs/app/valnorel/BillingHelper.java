// Stand-in for the app store's in-app billing client (an IabHelper-shaped helper), which can't be
// had here. It answers unpaid: setup succeeds, the inventory holds no purchases and no store
// listings, and a purchase flow ends without payment. Only a test's own call
// (givePurchaseForTest) may give it a purchase; the app's code never calls that.
package valnorel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

	/** Response code of a purchase flow that ended without payment. */
	static final int RESULT_NOT_PAID = 1;

	private static final List<Purchase> purchases = new ArrayList<Purchase>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean setupDone = false;
	private boolean disposed = false;
	private boolean asyncInProgress = false;

	public BillingHelper(Context context) {
	}

	/** For tests only: the store now reports this purchase as owned and as the result of a flow for its sku. */
	public static void givePurchaseForTest(Purchase purchase) {
		synchronized (purchases) {
			purchases.add(purchase);
		}
	}

	/** Answers on the main thread once the call has returned, as the store's client does. */
	public void startSetup(final BillingSetupListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (disposed) {
					return;
				}
				setupDone = true;
				listener.onSetupFinished(new BillingResult(0, "Setup successful."));
			}
		});
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	public boolean isConnected() {
		return setupDone && !disposed;
	}

	public boolean isSetupDone() {
		return setupDone;
	}

	public boolean isAsyncInProgress() {
		return asyncInProgress;
	}

	public Inventory queryInventory() throws BillingException {
		// IabHelper throws IllegalStateException when setup isn't done; this stub throws
		// BillingException instead.
		if (!setupDone) {
			throw new BillingException(6, "Billing helper is not set up.");
		}
		synchronized (purchases) {
			return new Inventory(purchases);
		}
	}

	/** Answers on the main thread, as the store's client does. */
	public void queryInventoryAsync(final InventoryCallback callback) throws AsyncOperationException {
		startAsync("queryInventory");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = null;
				try {
					inventory = queryInventory();
				} catch (BillingException e) {
					// inventory stays null
				}
				asyncInProgress = false;
				callback.onInventoryReceived(inventory);
			}
		});
	}

	/**
	 * No store app can take the payment, so the flow ends unpaid, unless a test gave a purchase
	 * of this sku; that purchase is then reported as the flow's result.
	 */
	public void launchPurchaseFlow(Activity activity, final String sku, final PurchaseFinishedListener listener,
			String developerPayload) throws AsyncOperationException {
		startAsync("launchPurchaseFlow");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Purchase given = null;
				synchronized (purchases) {
					for (Purchase p : purchases) {
						if (sku.equals(p.getSku())) {
							given = p;
						}
					}
				}
				asyncInProgress = false;
				if (given != null) {
					listener.onPurchaseFinished(new BillingResult(0, "Success"), given);
				} else {
					listener.onPurchaseFinished(new BillingResult(RESULT_NOT_PAID, "Purchase not paid"), null);
				}
			}
		});
	}

	/** The stand-in starts no store activity, so no activity result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Consumes the purchases so they can be bought again. */
	public void consume(final List<Purchase> consumed, final ClearedListener listener) throws AsyncOperationException {
		startAsync("consume");
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (purchases) {
					purchases.removeAll(consumed);
				}
				asyncInProgress = false;
				listener.onComplete();
			}
		});
	}

	private void startAsync(String operation) throws AsyncOperationException {
		if (asyncInProgress) {
			throw new AsyncOperationException("Can't start async operation (" + operation
					+ ") because another async operation is in progress.");
		}
		asyncInProgress = true;
	}
}
