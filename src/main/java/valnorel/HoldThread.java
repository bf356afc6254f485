package valnorel;

import com.valnorel.android.ui.InCallScreen;

/**
 * A worker thread for one hold or resume action; like any Thread, it can be started only once.
 */
public class HoldThread
  extends Thread
{
  final InCallScreen screen;
  
  public HoldThread(InCallScreen screen)
  {
    super();
    this.screen = screen;
  }
  
  @Override
  public void run()
  {
    // Runs on this worker thread, not the UI thread: marks the hold busy, then holds or resumes.
    InCallScreen.markHoldStart(this.screen);
    InCallScreen.onHoldAction(this.screen);
  }
}
