/*
 * Runs an in-app billing client and queries the purchase inventory once setup has finished.
 * onAttach builds the client only while AppConfig.notAvailableStatus is active. SetupListener then
 * registers a purchase receiver, sets setupDone and calls requestCertificate, which starts an
 * async inventory query unless one is already running. InventoryListener2 clears queryInProgress
 * when the query completes, and onActionReceived runs the query again when the receiver fires.
 * onDetach unregisters the receiver and disposes the client.
 */
package valnorel;

import android.content.Context;

public class BillingLicenseChecker implements CertRequester, ReceiverCallback, ContextLifecycle {

    private BillingHelper billingClient;
    ActionReceiver purchaseReceiver;
    Context context;
    boolean setupDone = false;
    boolean queryInProgress = false;
    private InventoryListener inventoryListener;
    private boolean enabled = false;

    @Override
    public final void onAttach(Context context) {
        if (AppConfig.notAvailableStatus.isActive()) {
            setupClient(context);
            this.context = context;
        }
    }

    @Override
    public final void onDetach(Context context) {
        if (purchaseReceiver != null) {
            context.unregisterReceiver(purchaseReceiver);
        }
        // A client whose setup has not finished is not disposed here.
        if (isReady()) {
            billingClient.dispose();
            billingClient = null;
        }
    }

    public final boolean isReady() {
        return billingClient != null && setupDone;
    }

    public final BillingHelper getClient() {
        return billingClient;
    }

    @Override
    public final void requestCertificate() {
        if (isReady()) {

            boolean setupOk = true;

            // A disconnected client is dropped and rebuilt, and the query is skipped for this
            // call. It runs again from SetupListener once the new setup succeeds.
            if (!billingClient.isConnected()) {
                billingClient.dispose();
                setupOk = false;
                setupClient(context);
            }

            // queryInProgress stops overlapping queries from this class, and isAsyncInProgress
            // stops a query while the client has any async operation running.
            if (setupOk && !queryInProgress && !billingClient.isAsyncInProgress()) {
                queryInProgress = true;
                // The listener is kept in a field so that onActionReceived can reuse it for later
                // queries.
                inventoryListener = new InventoryListener(new InventoryListener2(this, (byte) 0));
                try {
                    billingClient.queryInventoryAsync(inventoryListener);
                } catch (AsyncOperationException e) {
                    DebugLogger.error("Billing", "Error querying inventory. Another async operation in progress.");
                }
            }
        }
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public final void onActionReceived() {
        // Reuses the listener stored by the last requestCertificate query, without the readiness
        // and in-progress checks done there.
        try {
            billingClient.queryInventoryAsync(inventoryListener);
        } catch (AsyncOperationException e) {
            DebugLogger.error("Billing", "Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Overwrites the client field, so any previous client must be disposed first, as
     * requestCertificate does.
     */
    private void setupClient(Context context) {
        billingClient = new BillingHelper(context);
        billingClient.startSetup(new SetupListener(this, (byte) 0));
    }
}
