/*
 * Task posted by ApiConnectTask when availability fails; doWork fails the parent's connecting
 * state with the stored result.
 */
package valnorel;

import com.google.android.gms.common.ConnectionResult;

class ReportFailureTask extends ManagedTask {
  
  final ApiConnectTask parent;
  final ConnectionResult result;

  ReportFailureTask(ApiConnectTask parent, ConnectionManager connectionManager, ConnectionResult result) {
    super(connectionManager);
    this.parent = parent;
    this.result = result;
  }

  @Override
  public final void doWork() {
    parent.client.failWith(result);
  }
}
