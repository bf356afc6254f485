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
    InCallScreen.clearCallState(this.screen);
    InCallScreen.resetAudio(this.screen);
    InCallScreen.resetViews(this.screen);
    InCallScreen.updateCallButtons(this.screen);
    InCallScreen.closeScreen(this.screen);
  }
}
