package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio between earpiece and loudspeaker.
 */
public class AudioRouter
{
	public final boolean isSpeakerOn( Context context)
	{
		return audio( context).isSpeakerphoneOn();
	}

	public final void setSpeakerOn( Context context, boolean on)
	{
		audio( context).setSpeakerphoneOn( on);
	}

	private static AudioManager audio( Context context)
	{
		return (AudioManager) context.getApplicationContext().getSystemService( Context.AUDIO_SERVICE);
	}
}
