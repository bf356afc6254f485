package valnorel;

/**
 * Which analytics tracker is asked for; ValnorelApp keeps one AnalyticsTracker per key.
 */
public enum TrackerKey {
	/**
	 * The only constant, so every tracker lookup uses this key.
	 */
	APP_TRACKER
}
