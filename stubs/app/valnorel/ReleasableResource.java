package valnorel;

/**
 * Stands in for Google Play services' releasable result marker that BaseApiClient implements.
 * Nothing calls a member of it.
 */
public interface ReleasableResource {
}
