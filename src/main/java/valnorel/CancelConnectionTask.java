package valnorel;

import com.google.android.gms.common.ConnectionResult;

/**
 * A task reporting a failed service binding to the callback.
 */
class CancelConnectionTask extends ManagedTask {
  
  final ApiConnectTask parent;
  final ServiceBindingCallback callback;

  CancelConnectionTask(ApiConnectTask parent, ConnectionManager connectionManager, ServiceBindingCallback callback) {
    super(connectionManager);
    this.parent = parent;
    this.callback = callback;
  }

  /**
   * The failure goes through the binding callback itself, so it is handled like a real binding
   * result.
   */
  @Override
  public final void doWork() {
    // Reports the binding as failed with error code 16.
    callback.onServiceBinding(new ConnectionResult(16, null));
  }
}
