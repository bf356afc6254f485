package valnorel;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Stands in for Google Play services' per-API optional scope settings in ClientConfig.
 */
public final class ApiScopeSettings {
    public final Set<Scope> scopes;

    public ApiScopeSettings(Set<Scope> scopes) {
        this.scopes = scopes;
    }
}
