/*
 * Counts down about five seconds and then, unless cancelled, has the screen's handler leave
 * fullscreen video.
 */
package valnorel;

import com.valnorel.android.ui.InCallScreen;

public class ScreenTimeoutThread
  extends Thread
{
  final InCallScreen screen;
  /**
   * Volatile, so a cancel from the UI thread is seen by this thread.
   */
  private volatile boolean cancelled = false;
  
  public ScreenTimeoutThread(InCallScreen screen)
  {
    super();
    this.screen = screen;
  }
  
  @Override
  public void run()
  {
    // Checks the flag once per second, so a cancel is seen within about one second. An interrupt
    // is logged and the loop goes on.
    for (int i = 0; i < 5 && !this.cancelled; i++) {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        PhoneUtils.logException("InCallScreen", e);
      }
    }
    // Rechecked after the wait, so a cancel or a fullscreen exit during the countdown leaves the
    // screen as it is.
    if ((!this.cancelled) && (InCallScreen.isVideoFullscreen(this.screen))) {
      InCallScreen.getHandler(this.screen).post(new InCallUpdateRunnable(this));
    }
  }
  
  public final void cancelTimeout()
  {
    this.cancelled = true;
  }
}
