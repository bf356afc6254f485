/*
 * Holds the client weakly, so it does not keep a discarded client alive; once the client is
 * collected, notifications do nothing.
 */
package valnorel;

import java.lang.ref.WeakReference;

/**
 * Reconnects the client, if it is resuming, when notified.
 */
class NetworkReconnectListener extends NetworkListener {

  private WeakReference<ApiClientImpl> clientRef;

  NetworkReconnectListener(ApiClientImpl client) {
    this.clientRef = new WeakReference<ApiClientImpl>(client);
  }

  @Override
  public final void onNetworkChanged() {
    ApiClientImpl client = clientRef.get();
    if (client != null) {
      // Reconnects only while resuming, checked under the client lock.
      client.lock.lock();
      try {
        if (client.resuming) {
          client.connectSignInClient();
        }
      } finally {
        client.lock.unlock();
      }
    }
  }
}
