package valnorel;

/**
 * An analytics tracker, made by ValnorelSettings.createProvider; ValnorelApp keeps one per
 * ProviderKey.
 */
public class Provider {
	Provider() {
	}
}
