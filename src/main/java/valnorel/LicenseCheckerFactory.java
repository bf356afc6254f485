/*
 * Picks the certificate requester from the configured license type: the billing checker for in-app
 * purchase, the cert server for prepaid, and a no-op for any other type.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

public class LicenseCheckerFactory {
	public static CertRequester getLicenseChecker() {
		CertRequester certChecker;
		if (AppConfig.notAvailableStatus.equals(LicenseType.IN_APP_PURCHASE)) {
			certChecker = getBillingChecker();
		} else if (AppConfig.notAvailableStatus.equals(LicenseType.PREPAID)) {
			certChecker = new CertServerClient();
		} else if (AppConfig.notAvailableStatus.equals(LicenseType.PREPAID_LIMITED)) {
			int[] domainIds = ValnorelApp.getInstance().settings.getDomainIds();
			// For the limited prepaid type, any domain id of 0 selects the cert server. E.g. ids
			// {3, 0} return CertServerClient, while {3, 5} or an empty array fall back to billing.
			for (int i = 0; i < domainIds.length; i++) {
				if (domainIds[i] == 0) {
					return new CertServerClient();
				}
			}
			return getBillingChecker();
		} else {
			certChecker = new NoOpLicenseChecker();
		}
		return certChecker;
	}

	private static CertRequester getBillingChecker() {
		// Casts the app's "billing" entry from getLogger to BillingLicenseChecker.
		return (BillingLicenseChecker)ValnorelApp.getInstance().getLogger("billing");
	}
}
