package valnorel;

import android.content.Context;

/**
 * Process-wide analytics settings: the user's opt-out and the trackers made from them.
 */
public final class ValnorelSettings {
	private static ValnorelSettings instance;

	private boolean analyticsOptOut;

	private ValnorelSettings() {
	}

	/**
	 * Synchronized so concurrent first calls share one instance; the context is never used.
	 */
	public static synchronized ValnorelSettings getInstance(Context context) {
		if (instance == null) {
			instance = new ValnorelSettings();
		}
		return instance;
	}

	public final void setAnalyticsOptOut(boolean optOut) {
		analyticsOptOut = optOut;
	}

	public final AnalyticsTracker createTracker() {
		return new AnalyticsTracker();
	}
}
