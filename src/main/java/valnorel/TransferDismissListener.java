package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.InCallScreen;

/**
 * Refreshes the in-call screen when the transfer target dialog closes.
 */
public class TransferDismissListener implements DialogInterface.OnDismissListener
{
  final InCallScreen screen;

  public TransferDismissListener(InCallScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // Runs on every dismissal, whether a target was chosen or the dialog was cancelled.
    InCallScreen.refreshCallUi(this.screen);
  }
}
