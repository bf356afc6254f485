package valnorel;

import com.valnorel.android.ui.InCallScreen;

/**
 * Posted to the UI thread after a hold or resume, to redraw the call card and buttons.
 */
public class HoldRunnable implements Runnable
{
  final InCallScreen screen;

  public HoldRunnable(InCallScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void run()
  {
    // Runs on the UI thread, where the screen's views may be changed.
    InCallScreen.refreshCallUi(this.screen);
  }
}
