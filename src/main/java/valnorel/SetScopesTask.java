/*
 * Worker task that computes the required scopes from the connecting state and stores them on the
 * base client. It then passes them, with the resolved account, to each listed client.
 */
package valnorel;

import android.support.annotation.WorkerThread;

import java.util.ArrayList;

/**
 * A task propagating the scopes to all the connected clients.
 */
class SetScopesTask extends GuardedTask {
  
  final ConnectingState client;

  private final ArrayList<Client> clients;

  public SetScopesTask(ConnectingState connectingState, ArrayList clients) {
    super(connectingState);
    
    this.client = connectingState;  
    
    this.clients = clients;
  }

  /**
   * Propagates the scopes.
   */
  @Override
  @WorkerThread
  public final void doWork() {
    // Stored first so that each client receives the same set the base client holds.
    client.owner.baseClient.requiredScopes = ConnectingState.collectRequiredScopes(client);
    for (Client connectingClient : clients) {
      connectingClient.updateScopes(client.resolvedAccount, client.owner.baseClient.requiredScopes);
    }
  }
}
