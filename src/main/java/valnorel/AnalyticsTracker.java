package valnorel;

/**
 * An analytics tracker, made by ValnorelSettings.createTracker; ValnorelApp keeps one per
 * TrackerKey.
 */
public class AnalyticsTracker {
	/**
	 * Package-private, so only classes of this package can create one.
	 */
	AnalyticsTracker() {
	}
}
