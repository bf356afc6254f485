/*
 * Plays at most one ringtone at a time and stops it. All three methods lock the instance, so ring,
 * the playing check and silence never interleave.
 */
package valnorel;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the incoming-call ringtone; silence() stops it, e.g. when a volume key is pressed.
 */
public class RingerController
{
  private Ringtone ringtone;

  public final synchronized void ring(Context context, Uri uri)
  {
    // A second ring while one is still playing is ignored, so it does not start another Ringtone.
    if (isRinging())
      return;
    if (uri == null)
      uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    ringtone = RingtoneManager.getRingtone(context, uri);
    if (ringtone != null)
      ringtone.play();
  }

  public final synchronized boolean isRinging()
  {
    return ringtone != null && ringtone.isPlaying();
  }

  public final synchronized void silence()
  {
    if (ringtone != null)
    {
      ringtone.stop();
      // Clearing the field makes isRinging false, so a later ring can start again.
      ringtone = null;
    }
  }
}
