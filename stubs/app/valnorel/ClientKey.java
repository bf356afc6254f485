package valnorel;

/**
 * Stands in for Google Play services' Api.ClientKey: an identity key that names one API's client
 * in the clients maps.
 */
public final class ClientKey<C extends AnyApiClient> {
}
