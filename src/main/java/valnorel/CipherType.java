package valnorel;

/** ZRTP SRTP ciphers the engine offers. */
public enum CipherType {
    /**
     * AES is the only cipher this enum lists.
     */
    E_ZRTP_CIPHER_AES1
}
