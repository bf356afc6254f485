package valnorel;

/** What a TLS certificate set is used for (AccountSetupThread: common use for SIP over TLS). */
public enum SecurityPolicy {
    /**
     * The only value, so every certificate set is put to common use.
     */
    E_SCUSR_COMMON
}
