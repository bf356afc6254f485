package valnorel;

/**
 * Stands in for Google Play services' simple client adapter: a client that runs calls on the
 * client it wraps (DisconnectedState unwraps it).
 */
public interface ClientAdapter extends ApiClient {
    AnyApiClient getWrappedClient();
}
