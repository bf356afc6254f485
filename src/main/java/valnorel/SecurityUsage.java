package valnorel;

/**
 * Which certificate use a TLS account's security settings apply to; accounts use the common one.
 */
public enum SecurityUsage {
	E_SCUSR_COMMON
}
