package valnorel;

/**
 * Unlocks or locks the H.264 codec and records purchase state on the app.
 */
public class CodecH264Toggle extends FeatureToggle {

	@Override
	protected final void enable() {
		settings.setH264Unlocked(true);
		// Activates the codec only when it is not already enabled.
		if (!enabled) {
			settings.activateH264();
		}
		app.setH264Purchased(true);
	}

	@Override
	protected final void disable() {
		settings.setH264Unlocked(false);
		app.setH264Purchased(false);
	}
}
