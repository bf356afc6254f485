package valnorel;

import android.view.KeyEvent;

/**
 * Receives the back and call keys from the in-call DTMF keypad view.
 */
public interface DialerKeyHandler
{
  /**
   * The return value tells whether the key was handled, as in Android's key callbacks.
   */
  boolean onKeyDown(int keyCode, KeyEvent event);

  boolean onKeyUp(int keyCode, KeyEvent event);
}
