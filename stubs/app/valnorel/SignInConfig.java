package valnorel;

/**
 * Stands in for Google Play services' sign-in options, which ClientConfig carries to the sign-in
 * client's builder. Nothing reads a member of it.
 */
public final class SignInConfig {
}
