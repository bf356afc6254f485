package valnorel;

/**
 * Stands in for Google Play services' sign-in client base that PlaceholderClient extends. Nothing
 * calls a member of it.
 */
public class BaseSignInClient {
}
