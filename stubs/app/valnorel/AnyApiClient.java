package valnorel;

/**
 * Stands in for Google Play services' Api.AnyClient: anything an ApiCall can run on.
 */
public interface AnyApiClient {
}
