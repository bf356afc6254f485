/*
 * Error callback for the dialer's balance request; it only logs the failure.
 */
package valnorel;

import com.valnorel.android.ui.Dialer;

public class BalanceErrorListener
  implements ErrorListener
{
  final Dialer dialer;
  
  public BalanceErrorListener(Dialer dialer)
  {
    this.dialer = dialer;
  }
  
  @Override
  public final void onError(RequestError error)
  {
    // The status bar and the balance-requested flag are left as they were.
    DebugLogger.error("Dialer", "Unable to fetch balance display data");
  }
}
