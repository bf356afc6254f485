/*
 * Single-method contract that license checkers implement to obtain a certificate.
 */
package valnorel;

public interface CertRequester {
	void requestCertificate();
}
