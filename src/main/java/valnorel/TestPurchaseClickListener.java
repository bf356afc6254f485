/*
 * On click, queries the billing client's inventory and consumes every purchase in it, reporting
 * completion through a toast listener.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.billing.v3.ui.PremiumFeaturesActivity;

public class TestPurchaseClickListener implements View.OnClickListener {
	
	PremiumFeaturesActivity activity;

	@Override
	public void onClick(View v) {
		BillingHelper client = PremiumFeaturesActivity.getBillingManager(activity).getClient();

		// The query and the consume share one try, so a failed query skips consuming, and each
		// failure kind is only logged.
		try {
			client.consume(client.queryInventory().getAllPurchases(), new TestPurchaseClearedListener(this));
		} catch (BillingException e) {
			DebugLogger.error("PremiumFeaturesActivity", "Query test purchases failed", e);
		} catch (AsyncOperationException e) {
			DebugLogger.error("PremiumFeaturesActivity", "Consume test purchases failed", e);
		}
	}
}
