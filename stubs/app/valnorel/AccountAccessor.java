package valnorel;

/**
 * Stands in for Google Play services' account accessor that account resolution returns and the
 * clients receive with their scopes. Nothing calls a member of it.
 */
public interface AccountAccessor {
}
