/*
 * Receives a parsed balance and appends it to the dialer's status bar text.
 */
package valnorel;

import com.valnorel.android.accounts.BalanceXml;
import com.valnorel.android.ui.Dialer;

public class BalanceListener
  implements ResponseListener
{
  final Dialer dialer;
  
  public BalanceListener(Dialer dialer)
  {
    this.dialer = dialer;
  }
  
  @Override
  public final void onResponse(Object response)
  {
    BalanceXml balance = (BalanceXml)response;
    // A null response changes nothing, and the balance-requested flag stays set.
    if (balance != null)
    {
      // Builds onto the current text, so "Online" becomes "Online - 5.00 USD", then "Online - 5.00
      // USD (120)" when minutes are present.
      String str = Dialer.getStatusBar(this.dialer).getText().toString() + " - " + balance.getAmount() + " " + balance.getCurrency();
      if (balance.getMinutes() != null) {
        str = str + " (" + balance.getMinutes() + ")";
      }
      Dialer.getStatusBar(this.dialer).setText(str);
      Dialer.getStatusBar(this.dialer).refreshDisplay();
      // The flag is reset only after the bar has been updated.
      Dialer.resetBalanceRequested(this.dialer);
    }
  }
}
