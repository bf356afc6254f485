package valnorel;

/** Trusted certificates of the engine; VoipContext keeps one as a field. */
public class CertStore {
}
