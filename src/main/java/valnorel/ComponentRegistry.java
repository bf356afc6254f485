/*
 * Holds named ContextLifecycle components and creates and attaches them once per initialize cycle.
 * The constructor runs initialize, which attaches a BillingLicenseChecker and registers it under
 * "billing". destroy detaches every component and clears the flag, so a later initialize builds
 * fresh components that replace the map entries.
 */
package valnorel;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    private Map<String, ContextLifecycle> components;
    private boolean initialized;

    public ComponentRegistry(final Context context) {
        components = new HashMap<String, ContextLifecycle>();
        initialized = false;
        initialize(context);
    }

    public final void initialize(final Context context) {
        if (!initialized) {

            ContextLifecycle newComponent;

            // Billing
            newComponent = new BillingLicenseChecker();
            newComponent.onAttach(context);
            components.put("billing", newComponent);

            initialized = true;
        }
    }

    public final ContextLifecycle getComponent(String key) {
        return components.get(key);
    }

    public final void destroy(final Context context) {
        for (ContextLifecycle component : components.values()) {
            component.onDetach(context);
        }
        initialized = false;
    }

}
