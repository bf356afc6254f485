package valnorel;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * One connection phase; recordFailure takes the index passed along with a failed binding.
 */
public interface ConnectionManager {

  <A extends AnyClient, T extends ApiCall<? extends Result, A>> T execute(T apiCall);

  void recordFailure(ConnectionResult result, ApiKey<?> apiKey, int clientIndex);

  void onConnectionSuspended(int cause);

  void begin();

  void connect();

  boolean disconnect();
  
  void onConnected(Bundle bundle);
}
