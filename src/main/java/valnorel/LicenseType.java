package valnorel;

/**
 * How this build is licensed; AppConfig.licenseType holds the build's value.
 */
public enum LicenseType {
	NOT_AVAILABLE,
	IN_APP_PURCHASE,
	PREPAID,
	PREPAID_LIMITED;

	/**
	 * False for NOT_AVAILABLE: such a build sells nothing in the app.
	 */
	public boolean isAvailable() {
		return this != NOT_AVAILABLE;
	}

	public boolean isPrepaid() {
		return this == PREPAID || this == PREPAID_LIMITED;
	}
}
