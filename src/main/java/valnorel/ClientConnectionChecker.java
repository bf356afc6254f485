/*
 * Delegates connection checks to the client field, which must be set first.
 */
package valnorel;

class ClientConnectionChecker implements ConnectionCheck {

  ApiClientImpl client;

  @Override
  public final boolean isConnected() {
    return client.isConnected();
  }
}
