package valnorel;

/**
 * Stands in for Google Play services' simple client adapter: a client that runs calls on the
 * client it wraps (ConnectedState unwraps it).
 */
public interface ClientAdapter extends ApiClient {
    AnyApiClient getWrappedClient();
}
