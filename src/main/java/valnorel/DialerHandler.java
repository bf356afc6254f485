/*
 * Runs on the thread that owns this handler and updates the dialer's status line from messages.
 * 101 refreshes the status, 10101 shows a rate sent by RateListener, and 10102 hides a shown rate,
 * as sent by DialerTextWatcher and RateErrorListener.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.accounts.RateXml;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.Dialer;

import java.lang.ref.WeakReference;

public final class DialerHandler
  extends Handler
{
  /**
   * A weak reference, so a queued message never keeps the dialer alive.
   */
  private final WeakReference<Dialer> dialerRef;
  
  public DialerHandler(Dialer dialer)
  {
    this.dialerRef = new WeakReference<>(dialer);
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    Dialer dialer = this.dialerRef.get();
    // Every message is dropped once the dialer has been collected.
    if (message.what == 101)
    {
      if (dialer != null) {
        dialer.refreshStatus();
      }
      return;
    }
    if (dialer == null) {
      return;
    }
    switch (message.what)
    {
    case 10101: 
      RateXml rate = (RateXml)message.obj;
      // A null rate leaves the status line and the rate-shown flag unchanged.
      if (rate != null)
      {
        // For example, price 0.05 and currency USD give "0.05 USD " followed by the per-minute
        // string.
        String text = rate.getPrice() + " " + rate.getCurrency() + " " + dialer.getString(R.string.rates_per_minute);
        Dialer.getStatusBar(dialer).setText(text);
        Dialer.getStatusBar(dialer).refreshDisplay();
        Dialer.setRateShown(dialer, true);
      }
      break;
    case 10102: 
      // Restores the status line only if a rate is currently shown, so repeated 10102 messages do
      // no extra work.
      if (Dialer.isRateShown(dialer))
      {
        Dialer.refreshStatusLine(dialer);
        Dialer.setRateShown(dialer, false);
      }
      break;
    default: 
      break;
    }
  }
}
