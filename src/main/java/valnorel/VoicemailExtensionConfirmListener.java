/*
 * Handles confirming the voicemail extension dialog. It saves the entered extension on the
 * account, then dials voicemail with it.
 */
package valnorel;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valnorel.android.ui.Dialer;

public class VoicemailExtensionConfirmListener
  implements DialogInterface.OnClickListener
{
  final Account account;
  final Dialer dialer;
  final EditText extensionField;
  
  public VoicemailExtensionConfirmListener(Dialer dialer, EditText extensionField, Account account)
  {
    this.dialer = dialer;
    this.extensionField = extensionField;
    this.account = account;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The text is used exactly as typed, with no trimming.
    String text = this.extensionField.getText().toString();
    this.account.setVoicemailExtension(text);
    // The account is saved before dialing, so the extension is kept even when the call fails.
    this.dialer.accountManager.updateAccount(this.account);
    this.dialer.dialVoicemail(this.account);
    dialog.dismiss();
  }
}
