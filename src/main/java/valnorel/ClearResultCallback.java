/*
 * Result callback that clears the ClientStore cache and reconnects the client if the status
 * succeeded while it is connected. It then hands the status to the result holder and disconnects
 * the given ApiClient.
 */
package valnorel;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

class ClearResultCallback implements com.google.android.gms.common.api.ResultCallback {

  final ResultHolder resultHolder;
  final ApiClient apiClient;
  final boolean disconnectAfter;
  final ApiClientImpl client;
  
  ClearResultCallback(ApiClientImpl client, ResultHolder resultHolder, ApiClient apiClient) {
    this.client = client;
    this.resultHolder = resultHolder;
    // Always true here, so onResult always disconnects apiClient.
    this.disconnectAfter = true;
    this.apiClient = apiClient;
  }

  @Override
  public final void onResult(@NonNull Result result) {
    // The result must be a Status, or the cast throws ClassCastException.
    Status status = (Status)result;

    ClientStore.getInstance(this.client.mContext).clearCache();

    if ((status.isSuccess()) && (client.isConnected())) {
      client.reconnect();
    }

    resultHolder.setResult(status);

    if (disconnectAfter) {
      apiClient.disconnect();
    }
  }
}
