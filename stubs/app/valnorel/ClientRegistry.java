package valnorel;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Google Play services' common API that clears a client's default account: the
 * pending result succeeds while the client is connected and fails with status 8 otherwise.
 */
final class ClientRegistry {
    static final ClientRegistry instance = new ClientRegistry();

    private ClientRegistry() {
    }

    ApiCall<Status, ApiClient> getPendingResult(ApiClient client) {
        ApiCall<Status, ApiClient> call = new ApiCall<Status, ApiClient>(null) {
            @Override
            protected void doExecute(ApiClient target) {
                setResult(new Status(0));
            }

            @Override
            protected Status createFailedResult(Status status) {
                return status;
            }
        };
        if (client.isConnected()) {
            call.setResult(new Status(0));
        } else {
            call.setFailedResult(new Status(8));
        }
        return call;
    }
}
