/*
 * Drives the in-call keypad: the constructor hooks each key view and the key handler to this
 * object, and sendKey turns a key index into a shown digit, a local tone and a DTMF send through
 * the app's telephony. resume and pause own the ToneGenerator under toneLock, and release ends
 * that and detaches the view.
 */
package valnorel;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.DTMFTwelveKeyDialerView;
import com.valnorel.android.ui.InCallScreen;

/**
 * The in-call DTMF keypad: shows and hides the keypad view, sends each pressed key as a DTMF tone
 * on the foreground call, plays it locally and lists the digits sent.
 */
public class DialpadController implements DialerKeyHandler, View.OnClickListener
{
  private static final String TAG = "DialpadController";
  private static final int TONE_LENGTH_MS = 150;
  /**
   * KEYS, KEY_IDS and TONES are parallel by index: '*' is index 10, matched by R.id.star and
   * played as TONE_DTMF_S.
   */
  private static final String KEYS = "0123456789*#";
  private static final int[] KEY_IDS = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
      R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.star, R.id.pound };
  private static final int[] TONES = { ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_1,
      ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_3, ToneGenerator.TONE_DTMF_4,
      ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7,
      ToneGenerator.TONE_DTMF_8, ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_S,
      ToneGenerator.TONE_DTMF_P };

  private InCallScreen screen;
  private DTMFTwelveKeyDialerView view;
  private TextView digits;
  private ToneGenerator toneGenerator;
  private final Object toneLock = new Object();

  public DialpadController(InCallScreen screen, DTMFTwelveKeyDialerView view)
  {
    this.screen = screen;
    this.view = view;
    // A null view still lets keys be sent; showing, hiding and the digit field then do nothing.
    if (view != null)
    {
      view.setKeyHandler(this);
      digits = (TextView) view.findViewById(R.id.dtmfDialerField);
      for (int id : KEY_IDS)
      {
        View key = view.findViewById(id);
        if (key != null)
          key.setOnClickListener(this);
      }
    }
  }

  public final boolean isVisible()
  {
    return view != null && view.getVisibility() == View.VISIBLE;
  }

  public final void openDialpad(boolean animate)
  {
    setShown(true, animate);
  }

  public final void closeDialpad(boolean animate)
  {
    setShown(false, animate);
  }

  /** Only a real change refreshes the screen, so the screen's own layout pass can call back here. */
  private void setShown(boolean shown, boolean animate)
  {
    if (view == null || isVisible() == shown)
      return;
    if (animate)
      view.startAnimation(AnimationUtils.loadAnimation(screen,
          shown ? android.R.anim.fade_in : android.R.anim.fade_out));
    view.setVisibility(shown ? View.VISIBLE : View.GONE);
    screen.updateUi();
  }

  public final void clearDigits()
  {
    if (digits != null)
      digits.setText("");
  }

  public final void resume()
  {
    synchronized (toneLock)
    {
      if (toneGenerator == null)
      {
        try
        {
          // The volume is 80 on ToneGenerator's 0 to 100 scale. If creation throws, the field
          // stays null and keys still send DTMF without a local tone.
          toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
        }
        catch (RuntimeException e)
        {
          DebugLogger.warn(TAG, "resume: no ToneGenerator " + e);
        }
      }
    }
  }

  public final void pause()
  {
    synchronized (toneLock)
    {
      if (toneGenerator != null)
      {
        toneGenerator.release();
        toneGenerator = null;
      }
    }
  }

  public final void release()
  {
    // Releases the tone generator and detaches the key handler, so the view stops calling into a
    // controller whose screen is now null.
    pause();
    if (view != null)
      view.setKeyHandler(null);
    view = null;
    digits = null;
    screen = null;
  }

  /** Sends a typed digit, star or pound as DTMF; other keys are left to the screen. */
  public final boolean handleKeyEvent(KeyEvent event)
  {
    // getMatch returns 0 when the event maps to none of KEYS; otherwise the matched character's
    // position in KEYS selects the tone.
    char c = event.getMatch(KEYS.toCharArray());
    if (c == 0)
      return false;
    sendKey(KEYS.indexOf(c));
    return true;
  }

  @Override
  public void onClick(View key)
  {
    // Scans KEY_IDS for the clicked view's id; the position found selects the character and the
    // tone.
    for (int i = 0; i < KEY_IDS.length; i++)
    {
      if (KEY_IDS[i] == key.getId())
        sendKey(i);
    }
  }

  private void sendKey(int index)
  {
    char c = KEYS.charAt(index);
    if (digits != null)
      digits.append(String.valueOf(c));
    // The lock keeps startTone from running on a generator that pause is releasing.
    synchronized (toneLock)
    {
      if (toneGenerator != null)
        toneGenerator.startTone(TONES[index], TONE_LENGTH_MS);
    }
    ValnorelApp.getInstance().telephony.sendDtmf(c);
  }

  /** Back closes the keypad when released; the call key goes to the screen. */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_CALL)
      return screen.onKeyDown(keyCode, event);
    // Returning true consumes every other key, back included, so only the call key reaches the
    // screen's handler.
    return true;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // The keypad closes on key up because onKeyDown consumed the back press without acting on it.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      closeDialpad(true);
    return true;
  }
}
