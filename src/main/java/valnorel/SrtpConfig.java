package valnorel;

/** TLS method the engine secures signalling with (m6); the "protocol suite" preference holds its name. */
public enum SrtpConfig {
    /**
     * The preference stores the constant's name, so renaming it no longer matches saved choices.
     */
    E_SECURE_SSLv23,
    E_SECURE_TLSv1
}
