/*
 * Ends a timed-out fullscreen video view on the thread of the screen's handler.
 */
package valnorel;

import com.valnorel.android.ui.InCallScreen;

class InCallUpdateRunnable
  implements Runnable
{
  final ScreenTimeoutThread thread;
  
  InCallUpdateRunnable(ScreenTimeoutThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public void run()
  {
    // Posted by ScreenTimeoutThread after its countdown; the touch UI is refreshed after the
    // fullscreen view is hidden.
    InCallScreen.hideVideoFullscreen(this.thread.screen);
    InCallScreen.refreshTouchUi(this.thread.screen);
  }
}
