package valnorel;

/**
 * Override setting of an account, stored as toString(): NO sends 0 to the engine, USE_CUSTOM the
 * account's own value.
 */
public enum OverrideMode {
	/**
	 * The constant names are what get stored, so renaming one changes the saved text.
	 */
	NO, USE_CUSTOM
}
