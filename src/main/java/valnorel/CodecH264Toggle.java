/*
 * Switches H264 on or off in preferences and mirrors the purchase flag in the app; activation runs
 * only when a locked toggle is unlocked.
 */
package valnorel;

public class CodecH264Toggle extends FeatureToggle {

	@Override
	protected final void onUnlock() {
		preferences.setH264Enabled(true);
		if (locked) {
			preferences.activateH264();
		}
		app.setH264Purchased(true);
	}

	@Override
	protected final void onLock() {
		preferences.setH264Enabled(false);
		app.setH264Purchased(false);
	}
}
