/*
 * Base for a purchasable feature's lock state: subclasses supply onUnlock and onLock, while unlock
 * and lock fix the order of steps around those hooks and set the locked flag.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

public abstract class FeatureToggle {

	/**
	 * True while the feature is locked.
	 */
	boolean								locked				= false;

	protected final ValnorelApp			app					= ValnorelApp.getInstance();
	protected final ValnorelDatabase		preferences			= ValnorelDatabase.getInstance();

	/**
	 * Runs the subclass hook first, then marks purchases available and refreshes phone state; the
	 * flag is cleared only after all of these return.
	 */
	public final void unlock() {
		onUnlock();
		app.setPurchaseAvailable();
		PhoneUtils.refresh();
		locked = false;
	}

	public final void lock() {
		locked = true;
		onLock();
	}

	protected abstract void onUnlock();

	protected abstract void onLock();
}
