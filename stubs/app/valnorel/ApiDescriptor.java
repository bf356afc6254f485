package valnorel;

/**
 * Stands in for Google Play services' Api: the API's name, the builder of its client and the key
 * of that client.
 */
public final class ApiDescriptor<O> {
    private final String name;
    private final ClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public ApiDescriptor(String name, ClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public String getName() {
        return this.name;
    }

    public ClientBuilder<?, O> getClientBuilder() {
        return this.clientBuilder;
    }

    public ClientKey<?> getClientKey() {
        return this.clientKey;
    }
}
