/*
 * Carries a sign-in response from the binder thread onto the owner's task queue, where doWork
 * passes it to ConnectingState.handleSignInResponse.
 */
package valnorel;

import com.google.android.gms.signin.internal.SignInResponse;

/**
 * A ManagedTask for delivering a sign in response.
 */
class DeliverSignInResponseTask extends ManagedTask {
  
  final SignInResponseCallback parent;
  final ConnectingState client;
  final SignInResponse response;

  /**
   * SignInResponseCallback passes the same ConnectingState both as connection manager and as
   * caller.
   */
  DeliverSignInResponseTask(SignInResponseCallback parent, ConnectionManager connectionManager, ConnectingState caller, SignInResponse response) {
    super(connectionManager);
    this.parent = parent;
    this.client = caller;
    this.response = response;
  }

  @Override
  public final void doWork() {
    ConnectingState.handleSignInResponse(client, response);
  }
}
