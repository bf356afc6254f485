package valnorel;

/**
 * How this build is licensed; AppConfig.notAvailableStatus holds the build's value.
 */
public enum LicenseType {
	NOT_AVAILABLE,
	IN_APP_PURCHASE,
	PREPAID,
	PREPAID_LIMITED;

	/**
	 * True when purchases can be made in the app: false only for NOT_AVAILABLE.
	 */
	public boolean isAvailable() {
		return this != NOT_AVAILABLE;
	}

	/**
	 * True when the store's billing is used: in-app purchase, and limited prepaid (which falls back
	 * to billing).
	 */
	public boolean isActive() {
		// PREPAID alone is prepaid without billing; PREPAID_LIMITED is both prepaid and active.
		return this == IN_APP_PURCHASE || this == PREPAID_LIMITED;
	}

	public boolean isPrepaid() {
		return this == PREPAID || this == PREPAID_LIMITED;
	}
}
