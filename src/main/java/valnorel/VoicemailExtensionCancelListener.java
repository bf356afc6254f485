/*
 * Handles the cancel button of the voicemail extension dialog; it only closes the dialog, without
 * saving or dialing.
 */
package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.Dialer;

public class VoicemailExtensionCancelListener
  implements DialogInterface.OnClickListener
{
  final Dialer dialer;
  
  public VoicemailExtensionCancelListener(Dialer dialer)
  {
    this.dialer = dialer;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
