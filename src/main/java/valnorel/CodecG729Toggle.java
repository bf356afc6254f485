/*
 * Switches G729 on or off in preferences and mirrors the purchase flag in the app; activation runs
 * only when a locked toggle is unlocked.
 */
package valnorel;

public class CodecG729Toggle extends FeatureToggle {
	
	@Override
	protected final void onUnlock() {
		preferences.setG729Enabled(true);
		if (locked) {
			preferences.activateG729();
		}
		app.setG729Purchased(true);
	}

	@Override
	protected final void onLock() {
		preferences.setG729Enabled(false);
		app.setG729Purchased(false);
	}
}
