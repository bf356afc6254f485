package valnorel;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;

/**
 * A callback on the service binding status.
 */
class ServiceBindingListener implements ServiceBindingCallback {

  /**
   * The containing client.
   */
  private final WeakReference<ConnectingState> clientRef;
  
  /**
   * The api associated with this callback.
   */
  private final ApiDescriptor<?> apiKey;
  
  /**
   * The index passed along when a failure is recorded for this api.
   */
  final int clientIndex;
  
  /**
   * Constructs the callback.
   * 
   * @param connectingState the containing client
   * @param apiKey the associated api
   * @param clientIndex the index passed along with failures for this api
   */
  public ServiceBindingListener(ConnectingState connectingState, ApiDescriptor<?> apiKey, int clientIndex) {
    // Held weakly so a pending binding callback does not keep the connecting state alive; once it
    // is collected, the result is dropped.
    this.clientRef = new WeakReference<ConnectingState>(connectingState);
    this.apiKey = apiKey;
    this.clientIndex = clientIndex;
  }

  @Override
  public final void onServiceBinding(@NonNull ConnectionResult result) {
    ConnectingState connectingState = clientRef.get();
    if (connectingState == null) {
      return;
    }

    // Must run on the base client's looper; any other thread fails this check before the lock is
    // taken.
    Preconditions.checkState(Looper.myLooper() == connectingState.owner.baseClient.getLooper(),
        "onReportServiceBinding must be called on the GoogleApiClient handler thread");

    connectingState.lock.lock();
    try {
      // A result that arrives after the state stopped being active is ignored.
      if (!ConnectingState.isAtBindingStep(connectingState)) {
        return;
      }

      if (!result.isSuccess()) {
        connectingState.recordFailure(result, apiKey, clientIndex);
      }

      // The failure, if any, is recorded first, so it is in place when onCallbackReceived decides
      // whether the next step starts.
      if (connectingState.onCallbackReceived()) {
        connectingState.startNextStep();
      }
    } finally {
      connectingState.lock.unlock();
    }
  }
}
