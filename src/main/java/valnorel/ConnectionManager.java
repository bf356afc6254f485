package valnorel;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * One connection phase; onApiConnectionFailed takes the index passed along with a failed binding.
 */
public interface ConnectionManager {

  <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T executeCall(T apiCall);

  void onApiConnectionFailed(ConnectionResult result, ApiDescriptor<?> apiKey, int clientIndex);

  void onSuspended(int cause);

  void begin();

  void connect();

  boolean disconnect();
  
  void onApiConnected(Bundle bundle);
}
