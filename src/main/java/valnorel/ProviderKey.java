package valnorel;

/**
 * Which analytics provider (tracker) is asked for; ValnorelApp keeps one Provider per key.
 */
public enum ProviderKey {
	APP_TRACKER
}
