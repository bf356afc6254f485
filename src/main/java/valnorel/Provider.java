package valnorel;

/**
 * An analytics tracker made by ValnorelSettings; it reports nothing while the user has opted out.
 */
public class Provider {
	private final ValnorelSettings settings;

	Provider(ValnorelSettings settings) {
		this.settings = settings;
	}

	public final boolean isEnabled() {
		return !settings.isAnalyticsOptOut();
	}
}
