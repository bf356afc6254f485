/*
 * Watches the dialer's number field and keeps the rate shown in the status line in step with it.
 * It requests a rate when the number has enough digits and otherwise asks the dialer's handler to
 * hide any shown rate.
 */
package valnorel;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnorel.android.ui.Dialer;

public class DialerTextWatcher
  implements TextWatcher
{
  final Dialer dialer;
  
  public DialerTextWatcher(Dialer dialer)
  {
    this.dialer = dialer;
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Reads the digits from the dialer rather than from the text passed in.
    String number = Dialer.getDigits(this.dialer);
    // For example, "12" sends 10102 to hide the rate, while "123" starts a rate request. Each
    // further change of three or more digits starts a new request.
    if (number.length() >= 3)
    {
      // Without a current account or its config no rate is requested.
      AccountSession account = Dialer.getApp(this.dialer).getCurrentAccount();
      if (account != null)
      {
        AccountConfig config = account.getConfig();
        if (config != null) {
          Dialer.requestRate(this.dialer, config, number);
        }
      }
    }
    else
    {
      Dialer.getDialerHandler().sendEmptyMessage(10102);
    }
  }
}
