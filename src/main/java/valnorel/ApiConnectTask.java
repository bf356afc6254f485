/*
 * Worker task that connects each client in the map after checking service availability through the
 * owning ConnectingState. An availability error is posted to the owner as a ReportFailureTask and
 * ends the task. Otherwise the sign-in manager connects when one is present, and then each client
 * connects with its binding callback.
 */
package valnorel;

import android.support.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;

class ApiConnectTask extends GuardedTask {
  
  final ConnectingState client;
  
  /**
   * A map from client to the callback for its service binding.
   */
  private final Map<Client, ServiceBindingListener> callbacksByClient;

  public ApiConnectTask(ConnectingState connectingState, Map callbacksByClient) {
    super(connectingState);
    
    this.client = connectingState;
    this.callbacksByClient = callbacksByClient;
  }
  
  /**
   * Connects the clients.
   */
  @Override
  @WorkerThread
  public final void doWork() {
    // Availability is checked only when there are clients to connect.
    boolean check = false;
    // The loop stops at the first listener whose index is 0, but check is already true for any
    // non-empty map.
    for (Client connectingClient : callbacksByClient.keySet()) {
      check = true;
      if (callbacksByClient.get(connectingClient).clientIndex == 0) {
        break;
      }
    }
    
    int playServiceError = ConnectionResult.SUCCESS;
    // An empty map skips the check and keeps SUCCESS, so only the sign-in manager may connect.
    if (check) {
      playServiceError = client.availability.checkAvailability(client.mContext);
    }
    
    if (playServiceError != ConnectionResult.SUCCESS) {
      // Report the failure.
      ConnectionResult result = new ConnectionResult(playServiceError, null);
      client.owner.post(new ReportFailureTask(this, client, result));
      return;
    } else if (client.hasSignInApi) {
      client.managerFactory.connect();
    }

    for (Client connectingClient : callbacksByClient.keySet()) {
      final ServiceBindingCallback callback = callbacksByClient.get(connectingClient);
      
      if (playServiceError == ConnectionResult.SUCCESS) {
        // Connect only if we have availability.
        connectingClient.connect(callback);
      } else {
        client.owner.post(new CancelConnectionTask(this, client, callback));
      }
    }
  }
}
