package valnorel;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

/**
 * Manager used before a connection: calls are rejected, while failures and suspensions are
 * ignored.
 */
public class DisconnectedSignInClient implements ConnectionManager {

  private final ConnectionOwner client;

  public DisconnectedSignInClient(ConnectionOwner connectionOwner) {
    this.client = connectionOwner;
  }

  @Override
  public final <A extends AnyClient, T extends ApiCall<? extends Result, A>> T execute(T apiCall) {
    throw new IllegalStateException("GoogleApiClient is not connected yet.");
  }

  @Override
  public final void recordFailure(ConnectionResult result, ApiKey<?> apiKey, int clientIndex) {
  }

  @Override
  public final void onConnectionSuspended(int cause) {
  }

  @Override
  public final void begin() {
    // Starting over also resets the required scopes to an empty set.
    client.resetState();
    client.baseClient.requiredScopes = Collections.emptySet();
  }

  @Override
  public final void connect() {
    client.startConnect();
  }

  @Override
  public final boolean disconnect() {
    // Nothing to tear down, so disconnecting always reports true.
    return true;
  }

  @Override
  public final void onConnected(Bundle bundle) {
  }
}
