/*
 * Turns any connection failure into a Status with code 8 on the result holder, ignoring the
 * failure's own code.
 */
package valnorel;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

class ConnectionFailedCallback implements ConnectionFailedListener {

  ResultHolder resultHolder;

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    resultHolder.setResult(new Status(8));
  }
}
