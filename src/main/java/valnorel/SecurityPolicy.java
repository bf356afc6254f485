package valnorel;

/** What a TLS certificate set is used for (RegisterThread: common use for SIP over TLS). */
public enum SecurityPolicy {
    E_SCUSR_COMMON
}
