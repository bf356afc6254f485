package valnorel;

/**
 * Stands in for Google Play services' Api.AnyClient (AnyClient in ApiClientImpl's first form):
 * anything an ApiCall can run on.
 */
public interface AnyApiClient {
}
