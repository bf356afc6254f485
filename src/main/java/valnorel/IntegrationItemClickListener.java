/*
 * Handles a choice in the dialer integration list. Row 0 hands the number to the system dialer and
 * turns SIP off. Any other row starts a call through that row's account. In every case the
 * activity then finishes.
 */
package valnorel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valnorel.android.ui.DialerIntegrationActivity;

public class IntegrationItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialerIntegrationActivity activity;
  
  public IntegrationItemClickListener(DialerIntegrationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The first row is the forward option, not an account.
    if (position == 0)
    {
      DebugLogger.info("DialerIntegrationActivity", "Forward call");
      // The number is URI-encoded so that characters such as '#' survive in the tel: URI.
      Uri uri = Uri.parse("tel:" + Uri.encode(DialerIntegrationActivity.getPhoneNumber(this.activity)));
      Intent intent = new Intent(Intent.ACTION_CALL, uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      // SIP is turned off only after the system call has been started.
      DialerIntegrationActivity.getApp(this.activity).setSipEnabled(false);
    }
    else
    {
      DebugLogger.info("DialerIntegrationActivity", "Place call use an account");
      // Position indexes the activity's account list directly, so the list must line up with the
      // rows, including row 0.
      int accountId = ((Account)DialerIntegrationActivity.getAccounts(this.activity).get(position)).getAccountId();
      AccountConfig config = DialerIntegrationActivity.getApp(this.activity).telephony.getAccountConfig(accountId);
      // Without a config no call is started, but the activity still finishes.
      if (config != null)
      {
        Intent intent = PhoneUtils.createCallIntent(DialerIntegrationActivity.getPhoneNumber(this.activity));
        intent.putExtra("user_id", config.getUserId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        PhoneUtils.trackEvent("A Call Category", "A Dial Event", "A Dial from Dialer Integration");
      }
    }
    // Runs after either branch, so the chooser always closes.
    this.activity.finish();
  }
}
