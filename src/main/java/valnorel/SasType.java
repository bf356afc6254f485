package valnorel;

/** ZRTP short authentication string renderings. */
public enum SasType {
    /**
     * The short string written as base-32 characters.
     */
    E_ZRTP_SAS_B32,
    /**
     * The short string written as words from a 256-word list.
     */
    E_ZRTP_SAS_B256
}
