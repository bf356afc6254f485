package valnorel;

/**
 * Unlocks or locks the G.729 codec and records purchase state on the app.
 */
public class CodecG729Toggle extends FeatureToggle {
	
	@Override
	protected final void enable() {
		settings.setG729Unlocked(true);
		// Activates the codec only when it is not already enabled.
		if (!enabled) {
			settings.activateG729();
		}
		app.setG729Purchased(true);
	}

	@Override
	protected final void disable() {
		settings.setG729Unlocked(false);
		app.setG729Purchased(false);
	}
}
