/*
 * Finishes BillingLicenseChecker's setup when the billing client reports its result.
 */
package valnorel;

import android.content.IntentFilter;

class SetupListener implements BillingSetupListener {

    final BillingLicenseChecker owner;

    private SetupListener(BillingLicenseChecker owner) {
        this.owner = owner;
    }

    SetupListener(BillingLicenseChecker owner, byte b) {
        this(owner);
    }

    @Override
    public final void onSetupFinished( BillingResult result ) {

        // A failure is only logged and leaves the checker's fields unchanged.
        if (!result.isSuccess()) {
            DebugLogger.warn("Billing", "Problem setting up in-app billing :" + result);
        } else {

            // Listens for the PURCHASES_UPDATED broadcast through an ActionReceiver. setupDone
            // must be set before requestCertificate, which does nothing until isReady is true.
            owner.purchaseReceiver = new ActionReceiver(owner);
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            owner.context.registerReceiver(owner.purchaseReceiver, filter);

            owner.setupDone = true;
            owner.requestCertificate();
        }
    }
}
