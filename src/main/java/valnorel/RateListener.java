/*
 * Passes a fetched rate to the dialer's handler as message 10101, so the status line is changed on
 * that handler's thread.
 */
package valnorel;

import android.os.Message;

import com.valnorel.android.accounts.RateXml;
import com.valnorel.android.ui.Dialer;

public class RateListener
  implements ResponseListener
{
  final Dialer dialer;
  
  public RateListener(Dialer dialer)
  {
    this.dialer = dialer;
  }
  
  @Override
  public final void onResponse(Object response)
  {
    RateXml rate = (RateXml)response;
    Message message = Dialer.getDialerHandler().obtainMessage();
    // A null rate is still sent; the handler then leaves the status line alone.
    message.obj = rate;
    message.what = 10101;
    Dialer.getDialerHandler().sendMessage(message);
  }
}
