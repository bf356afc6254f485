package valnorel;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Stands in for Google Play services' Api.Client: one API's connection, which binds its service
 * (reporting to the callback), takes the resolved account and scopes, and disconnects.
 */
public interface Client extends AnyApiClient {
    boolean requiresSignIn();

    void connect(ServiceBindingCallback callback);

    void updateScopes(AccountAccessor account, Set<Scope> scopes);

    void disconnect();

    boolean isConnected();
}
