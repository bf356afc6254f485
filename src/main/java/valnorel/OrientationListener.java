package valnorel;

/**
 * Receives the device orientation (a Configuration.ORIENTATION_* value) from OrientationSensor.
 */
public interface OrientationListener {
	/**
	 * Called only when the orientation differs from the last value reported for the current call.
	 */
	void onOrientationChanged(int orientation);
}
