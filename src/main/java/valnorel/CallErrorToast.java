package valnorel;

import android.os.Handler;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.InCallScreen;

/**
 * For a call that ended with an unspecified error, shows the engine's error code to the user as a
 * long toast through the in-call handler (message 10112).
 */
public class CallErrorToast
{
  /**
   * The toast appears when the handler processes message 10112, not within this constructor.
   */
  public CallErrorToast(InCallScreen screen, SipConnection call)
  {
    Handler handler = InCallScreen.getHandler(screen);
    String text = screen.getString(R.string.call_ended_with_error, call.errorCode);
    handler.sendMessage(handler.obtainMessage(10112, text));
  }
}
