/*
 * Base class for dialogs shown about a connection. Subclasses create the dialog in showDialog and
 * keep it in the protected field, so dismiss can close it later. The static helper builds the text
 * for a failed ZRTP negotiation.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;

import com.valnorel.android.noinapp.app.R;

public abstract class ErrorDialogCreator
  {
    /**
     * The last dialog shown by this creator; it is null until showDialog runs, and dismiss
     * tolerates that.
     */
    protected Dialog dialog;

    public abstract void showDialog(Context context, Connection connection, String message);

    public final void dismiss()
    {
      if (dialog != null)
        {
          dialog.dismiss();
        }
    }

    /**
     * With a null channel type, the general failure text is returned. Audio or video gives the
     * secondary-stream text and the channel name joined by one space, for example "<failed text>
     * <audio text>". Any other type returns null.
     */
    public static String getNegotiationErrorMessage(Context context, ChannelType channelType)
    {
      String negotiationChannelType = null;
      String negotiationErrorMessage = null;
      
      if (channelType != null)
        {
          String secondaryStreamFailed = context.getString(R.string.zrtp_negotiation_for_secondary_stream_failed);
          if (channelType.equals(ChannelType.E_CHANNEL_AUDIO))
            {
              negotiationChannelType = context.getString(R.string.audio_channel);
              negotiationErrorMessage = secondaryStreamFailed + " " + negotiationChannelType;
              return negotiationErrorMessage;
            }
          if (channelType.equals(ChannelType.E_CHANNEL_VIDEO))
            {
              negotiationChannelType = context.getString(R.string.video_channel);
              negotiationErrorMessage = secondaryStreamFailed + " " + negotiationChannelType;
              return negotiationErrorMessage;
            }
        }
      else
        {
          negotiationErrorMessage = context.getString(R.string.zrtp_negotiation_failed);
        }
      return negotiationErrorMessage;
    }
  }
