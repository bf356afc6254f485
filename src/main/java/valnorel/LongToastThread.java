/*
 * Keeps a toast on screen longer by showing it repeatedly.
 */
package valnorel;

import android.widget.Toast;

class LongToastThread
  extends Thread
{
  final Toast toast;
  
  LongToastThread(InCallHandler handler, Toast toast)
  {
    super();
    this.toast = toast;
  }
  
  @Override
  public void run()
  {
    // Shows it three times, 1850 ms apart, for about 5.5 seconds. Any exception logs once and ends
    // the loop early.
    int i = 0;
    while (i < 3)
    {
      try
      {
        this.toast.show();
        sleep(1850L);
        i += 1;
        continue;
      }
      catch (Exception e)
      {
        DebugLogger.error("InCallScreen", " - fireLongToast");
      }
      break;
    }
  }
}
