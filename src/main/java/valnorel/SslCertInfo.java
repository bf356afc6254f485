/*
 * Carries the details of a certificate the engine failed to verify, filled field by field through
 * the setters and read back through the getters; the fields are also package-visible, so code in
 * the same package can read them directly.
 */
package valnorel;

/**
 * A server certificate the engine could not verify, with the error mask and the name the
 * certificate was expected to carry.
 */
public class SslCertInfo {
    /**
     * Error mask exactly as it was passed in; no bits are interpreted here.
     */
    int errors;
    String subject;
    String issuer;
    String notBefore;
    String notAfter;
    String expectedName;
    String fingerprint;
    byte[] rawData;

    public final void setErrors(int errors) {
        this.errors = errors;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public final void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public final void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public final void setExpectedName(String expectedName) {
        this.expectedName = expectedName;
    }

    public final void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Keeps the array reference itself, not a copy, so later changes made by the caller show
     * through getRawData.
     */
    public final void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public final int getErrors() {
        return errors;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getIssuer() {
        return issuer;
    }

    public final String getNotBefore() {
        return notBefore;
    }

    public final String getNotAfter() {
        return notAfter;
    }

    public final String getExpectedName() {
        return expectedName;
    }

    public final String getFingerprint() {
        return fingerprint;
    }

    /**
     * Returns the stored array itself, so a caller that writes to it changes this object's data.
     */
    public final byte[] getRawData() {
        return rawData;
    }
}
