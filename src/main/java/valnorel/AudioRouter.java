package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * CallManager's name for the call audio (CallAudio): call mode and loudspeaker.
 */
public class AudioRouter extends CallAudio
{
	public AudioRouter( ValnorelApp app)
	{
		super( app);
	}
}
