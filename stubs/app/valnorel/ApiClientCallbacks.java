package valnorel;

/**
 * Stands in for Google Play services' per-API client callbacks; CompositeApiClient sorts them by
 * their api.
 */
public final class ApiClientCallbacks {
    public final ApiDescriptor<?> api;

    public ApiClientCallbacks(ApiDescriptor<?> api) {
        this.api = api;
    }
}
