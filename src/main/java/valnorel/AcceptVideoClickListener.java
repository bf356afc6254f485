package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

public class AcceptVideoClickListener
  implements DialogInterface.OnClickListener
{
  final InCallScreen screen;
  
  public AcceptVideoClickListener(InCallScreen screen)
  {
    this.screen = screen;
  }
  
  /**
   * Runs the same steps whichever button fired it; which is not read.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Video accepted: the panel shows and video starts, then the speaker, buttons and timer.
    InCallScreen.showVideoPanel(this.screen);
    InCallScreen.startVideoCall(this.screen);
    InCallScreen.enableSpeakerForVideo(this.screen);
    InCallScreen.refreshTouchUi(this.screen);
    InCallScreen.startVideoTimer(this.screen);
  }
}
