/*
 * Sets up remote and local video for the current call, retrying each one until it succeeds or
 * there is no call.
 */
package valnorel;

import com.valnorel.android.ui.InCallScreen;

public class VideoSetupThread
  extends Thread
{
  final InCallScreen screen;
  
  public VideoSetupThread(InCallScreen screen)
  {
    super();
    this.screen = screen;
  }
  
  @Override
  public void run()
  {
    boolean localReady = false;
    boolean remoteReady = false;
    // Poll until both streams are set up or there is no active call
    while (!remoteReady || !localReady)
    {
      // The call id is read again on each pass; -1 means there is no call, and setup stops.
      int callId = InCallScreen.getCallId(this.screen);
      if (callId == -1) {
        break;
      }
      // Each side is retried only until it first returns true, and the two sides can finish on
      // different passes.
      if (!remoteReady) {
        remoteReady = InCallScreen.getVideoController(this.screen).setupRemoteVideo(callId);
      }
      if (!localReady) {
        localReady = InCallScreen.getVideoController(this.screen).setupLocalVideo(callId);
      }
      try
      {
        // The short 5 ms pause keeps the loop from spinning without rest; an interrupt doesn't
        // stop it.
        Thread.sleep(5L);
      }
      catch (InterruptedException e) {}
    }
  }
}
