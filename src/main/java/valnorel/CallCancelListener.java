package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

public class CallCancelListener
  implements DialogInterface.OnCancelListener
{
  /**
   * Never set here, so endCallFromScreen gets whatever value was assigned from outside, or null.
   */
  InCallScreen screen;
  
  public CallCancelListener() {}
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    InCallScreen.endCallFromScreen(this.screen);
  }
}
