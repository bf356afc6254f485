package valnorel;

/**
 * Stands in for Google Play services' API result type as CompositeApiClient and its states name
 * it; Result is the same type under the name the other client files use.
 */
public interface CallResult {
}
