package valnorel;

/**
 * Value of the "security protocol suite" preference when the user chose none; any value other
 * than SrtpConfig.E_SECURE_SSLv23 secures signalling with TLSv1.
 */
public enum SecuritySuite {
    /**
     * Its name matches no SrtpConfig value, so choosing none secures signalling with TLSv1.
     */
    DEFAULT
}
