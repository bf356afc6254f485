/*
 * Requester for unhandled license types; requesting a certificate does nothing.
 */
package valnorel;

final class NoOpLicenseChecker implements CertRequester {
	@Override
	public final void requestCertificate() {
	}
}
