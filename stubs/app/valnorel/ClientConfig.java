package valnorel;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for Google Play services' ClientSettings: the scopes every connection needs, the extra
 * scopes of optional APIs, the sign-in options and the session id of the client it serves.
 */
public final class ClientConfig {
    private final Set<Scope> requiredScopes;
    private final Map<ApiDescriptor<?>, ApiScopeSettings> optionalApiSettings;
    private final SignInConfig signInConfig;
    private Integer clientSessionId;

    public ClientConfig(Set<Scope> requiredScopes, Map<ApiDescriptor<?>, ApiScopeSettings> optionalApiSettings, SignInConfig signInConfig) {
        this.requiredScopes = Collections.unmodifiableSet(new HashSet<Scope>(requiredScopes));
        this.optionalApiSettings = optionalApiSettings;
        this.signInConfig = signInConfig;
    }

    public Set<Scope> getRequiredScopes() {
        return this.requiredScopes;
    }

    public Map<ApiDescriptor<?>, ApiScopeSettings> getOptionalApiSettings() {
        return this.optionalApiSettings;
    }

    public SignInConfig getSignInConfig() {
        return this.signInConfig;
    }

    public void setClientSessionId(Integer clientSessionId) {
        this.clientSessionId = clientSessionId;
    }
}
