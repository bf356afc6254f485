/*
 * Inventory callback that clears the checker's queryInProgress flag so that requestCertificate can
 * start another query.
 */
package valnorel;

class InventoryListener2 implements InventoryCompleteCallback {

    final BillingLicenseChecker owner;

    private InventoryListener2(BillingLicenseChecker owner) {
        this.owner = owner;
    }

    InventoryListener2(BillingLicenseChecker owner, byte b) {
        this(owner);
    }

    @Override
    public final void onInventoryLoaded( ) {
        owner.queryInProgress = false;
    }
}
