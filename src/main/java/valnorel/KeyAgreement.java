package valnorel;

/** ZRTP key agreement kinds the engine offers. */
public enum KeyAgreement {
    /**
     * DH2K and DH3K are finite-field Diffie-Hellman; EC25 and EC38 are elliptic curve.
     */
    E_ZRTP_KEY_DH2K,
    E_ZRTP_KEY_DH3K,
    E_ZRTP_KEY_EC25,
    E_ZRTP_KEY_EC38
}
