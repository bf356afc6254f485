package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

/**
 * Cancelling the startup error dialog does the same as OK.
 */
public class ErrorCancelListener implements DialogInterface.OnCancelListener
{
  final InCallScreen screen;

  public ErrorCancelListener(InCallScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Cancelling, for example with Back, finishes the screen just as OK does.
    InCallScreen.dismissErrorAndFinish(this.screen);
  }
}
