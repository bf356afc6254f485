package valnorel;

/** ZRTP SRTP authentication tag lengths the engine offers. */
public enum AuthAlgorithm {
    E_ZRTP_AUTH_HS32,
    E_ZRTP_AUTH_HS80
}
