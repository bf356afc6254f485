/*
 * Delivers in-call events to the in-call screen on the handler's thread. Each message code maps to
 * one InCallScreen action, some of them taking the message's object. Long toasts are shown
 * repeatedly by LongToastThread.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valnorel.android.ui.InCallScreen;

import java.lang.ref.WeakReference;

public class InCallHandler
  extends Handler
{
  /**
   * A weak reference, so queued messages don't keep a closed screen alive.
   */
  private WeakReference<InCallScreen> screenRef;
  
  public InCallHandler(InCallScreen screen)
  {
    this.screenRef = new WeakReference<>(screen);
  }
  
  @Override
  public void handleMessage(Message message)
  {
    InCallScreen screen = this.screenRef.get();
    // Messages that arrive after the screen is gone or destroyed are dropped.
    if ((screen == null) || (InCallScreen.isDestroyed(screen))) {
      return;
    }
    // 10110 and 10112 are checked before the switch, which handles the remaining codes.
    if (message.what == 10110)
    {
      InCallScreen.endCallFromScreen(screen);
    }
    else if (message.what == 10112)
    {
      // The object must be a String for this code.
      String text = (String)message.obj;
      // The application context keeps the toast from holding the activity.
      Toast toast = Toast.makeText(screen.getApplicationContext(), text, Toast.LENGTH_LONG);
      // A single toast lasts only its long duration, so a thread shows it several times.
      new LongToastThread(this, toast).start();
    }
    else
    {
      switch (message.what)
      {
      case 102: 
        InCallScreen.onCallStateChanged(screen);
        break;
      case 103: 
        // The object is passed on as is; its expected type is left to the screen.
        InCallScreen.onCallEnded(screen, message.obj);
        break;
      case 106: 
        InCallScreen.onVideoUpgradeRequest(screen);
        break;
      case 107: 
        InCallScreen.onMediaStatsReady(screen);
        break;
      case 108: 
        InCallScreen.onLossStatsReady(screen);
        break;
      case 109: 
        InCallScreen.onSecurityChanged(screen, message.obj);
        break;
      case 110: 
        InCallScreen.showZrtpSas(screen, message.obj);
        break;
      case 111: 
        InCallScreen.showTransferFailed(screen);
        break;
      case 112: 
        InCallScreen.refreshCallUi(screen);
        break;
      case 113: 
        InCallScreen.showNegotiationError(screen, message.obj);
        break;
      // Unknown codes are ignored.
      default: 
        break;
      }
    }
  }
}
