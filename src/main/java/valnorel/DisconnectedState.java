/*
 * Idle state of a ClientState. Calls are refused, and connection, failure and suspension callbacks
 * are ignored. begin() resets the owner and clears baseClient's required scopes, and connect()
 * asks the owner to start connecting.
 */
package valnorel;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

public class DisconnectedState implements ConnectionManager {

  private final ClientState client;

  public DisconnectedState(ClientState connectionOwner) {
    this.client = connectionOwner;
  }

  @Override
  public final <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T executeCall(T apiCall) {
    throw new IllegalStateException("GoogleApiClient is not connected yet.");
  }

  @Override
  public final void onApiConnectionFailed(ConnectionResult result, ApiDescriptor<?> apiKey, int clientIndex) {
  }

  @Override
  public final void onSuspended(int cause) {
  }

  @Override
  public final void begin() {
    client.resetState();
    client.baseClient.requiredScopes = Collections.emptySet();
  }

  @Override
  public final void connect() {
    client.startConnect();
  }

  /**
   * There is nothing to tear down, so it reports true at once.
   */
  @Override
  public final boolean disconnect() {
    return true;
  }

  @Override
  public final void onApiConnected(Bundle bundle) {
  }
}
