package valnorel;

/**
 * Handles presence information about buddies.
 */
public interface PresenceListener {
	/**
	 * Triggered when accounts presence changes.
	 */
	public void onPresenceChanged(PresenceStatus ps);
}
