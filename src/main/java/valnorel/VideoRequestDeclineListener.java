/*
 * Handles declining a video request by dismissing the dialog; the screen is kept but not used.
 */
package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

public class VideoRequestDeclineListener
  implements DialogInterface.OnClickListener
{
  final InCallScreen screen;
  
  public VideoRequestDeclineListener(InCallScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
