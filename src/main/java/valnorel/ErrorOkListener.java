package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

/**
 * OK on the startup error dialog: closes the dialog and finishes the in-call screen.
 */
public class ErrorOkListener implements DialogInterface.OnClickListener
{
  final InCallScreen screen;

  public ErrorOkListener(InCallScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The same static call as ErrorCancelListener, so both ways out of the dialog finish the
    // screen.
    InCallScreen.dismissErrorAndFinish(this.screen);
  }
}
