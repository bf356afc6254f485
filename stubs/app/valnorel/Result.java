package valnorel;

/**
 * Stands in for Google Play services' Result (what a pending API call delivers).
 */
public interface Result {
}
