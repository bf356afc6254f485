package valnorel;

/**
 * Stands in for Google Play services' Result (what a pending API call delivers). It is a
 * CallResult, the name the other half of the sign-in client uses for it.
 */
public interface Result extends CallResult {
}
