/*
 * Error callback for a dialer rate request. It hides any shown rate and logs the error message.
 */
package valnorel;

import com.valnorel.android.ui.Dialer;

public class RateErrorListener
  implements ErrorListener
{
  final Dialer dialer;
  
  public RateErrorListener(Dialer dialer)
  {
    this.dialer = dialer;
  }
  
  @Override
  public final void onError(RequestError error)
  {
    // Goes through the dialer's handler, as DialerTextWatcher does for short numbers.
    Dialer.getDialerHandler().sendEmptyMessage(10102);
    DebugLogger.warn("Dialer", error.getMessage());
  }
}
