package valnorel;

/** ZRTP hash algorithms the engine offers. */
public enum HashAlgorithm {
    /**
     * S256 and S384 are SHA-256 and SHA-384 in ZRTP's naming.
     */
    E_ZRTP_HASH_S256,
    E_ZRTP_HASH_S384
}
