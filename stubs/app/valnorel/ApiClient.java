package valnorel;

import android.content.Intent;

/**
 * Stands in for Google Play services' Api.Client as CompositeApiClient, ConnectingState and
 * ConnectedState name it; it adds the sign-in intent used to resolve status 4.
 */
public interface ApiClient extends Client {
    Intent getSignInIntent();
}
