/*
 * Receives sign-in responses on a binder thread and posts each one to the connecting state's owner
 * as a DeliverSignInResponseTask, so handling runs on the owner's queue.
 */
package valnorel;

import android.support.annotation.BinderThread;

import com.google.android.gms.signin.internal.SignInResponse;

import java.lang.ref.WeakReference;

class SignInResponseCallback extends SignInStub {

  /**
   * Weak reference; responses that arrive after the state is collected are dropped.
   */
  private final WeakReference<ConnectingState> clientRef;

  SignInResponseCallback(ConnectingState connectingState) {
    this.clientRef = new WeakReference<ConnectingState>(connectingState);
  }

  @Override
  @BinderThread
  public final void onSignInResponse(SignInResponse resp) {
    ConnectingState connectingState = clientRef.get();
    if (connectingState == null) {
      return;
    }

    connectingState.owner.post(new DeliverSignInResponseTask(this, connectingState, connectingState, resp));
  }
}
