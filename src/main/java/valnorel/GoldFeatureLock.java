/*
 * Ties the gold feature's state to a stored wideband flag and the app's purchased flag, setting
 * both true on unlock and false on lock.
 */
package valnorel;

public class GoldFeatureLock extends FeatureToggle {

	@Override
	protected final void onUnlock() {
		preferences.setWideBandFlag("is_enabled", true);
		app.setValnorelGoldPurchased(true);
	}

	@Override
	protected final void onLock() {
		preferences.setWideBandFlag("is_enabled", false);
		app.setValnorelGoldPurchased(false);
	}
}
