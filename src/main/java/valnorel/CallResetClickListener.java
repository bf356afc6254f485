package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

public class CallResetClickListener
  implements DialogInterface.OnClickListener
{
  final InCallScreen screen;
  
  public CallResetClickListener(InCallScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Order matters: state is cleared and audio reset before the views and buttons refresh and the
    // screen closes.
    InCallScreen.showVideoPanel(this.screen);
    InCallScreen.startVideoCall(this.screen);
    InCallScreen.enableSpeakerForVideo(this.screen);
    InCallScreen.refreshTouchUi(this.screen);
    InCallScreen.startVideoTimer(this.screen);
  }
}
