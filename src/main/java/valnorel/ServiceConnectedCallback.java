/*
 * On connection, fetches the pending result for the ApiClient held in apiClientRef and attaches a
 * ClearResultCallback to it. All three fields must be set first, and suspension is ignored.
 */
package valnorel;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

class ServiceConnectedCallback implements ClientListener {

  ApiClientImpl client;
  AtomicReference apiClientRef;
  ResultHolder resultHolder;

  @Override
  public final void onConnected(Bundle connectionHint) {
    ApiClient googleApi = (ApiClient)apiClientRef.get();
    ClientRegistry.instance.getPendingResult(googleApi).setCallback(
      new ClearResultCallback(client, resultHolder, googleApi));
  }

  @Override
  public final void onConnectionSuspended(int cause) {
  }
}
