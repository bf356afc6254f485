/*
 * Listens to the sign-in client's connection. A success requests sign-in with a callback bound to
 * the same ConnectingState. A failure either clears the requested scopes and moves to the next
 * step, or fails the whole connection.
 */
package valnorel;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callbacks for the connection of the sign-in client.
 */
class ConnectionCallbacks implements ClientListener, ConnectionFailedListener {

  /**
   * Containing client.
   */
  final ConnectingState client;

  ConnectionCallbacks(ConnectingState connectingState) {
    this.client = connectingState;    
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    client.managerFactory.requestSignIn(new SignInResponseCallback(client));
  }

  @Override
  public final void onConnectionSuspended(int cause) {
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    // Held so that the retry decision and the resulting state change happen together.
    client.lock.lock();
    try {
      if (client.shouldRetry(result)) {
        client.clearRequestedScopes();
        client.startNextStep();
      } else {
        client.failWith(result);
      }
    } finally {
      client.lock.unlock();
    }
  }
}
