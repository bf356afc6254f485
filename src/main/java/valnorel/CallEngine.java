package valnorel;

import android.content.Context;
import android.media.AudioManager;

import com.valnorel.android.phone.ValnorelApp;

/**
 * The call tracker of one account with its media: starts the audio of its calls and tells the
 * engine the public address that STUN found for the media.
 */
public class CallEngine extends CallController
{
	private final int userId;

	public CallEngine( ValnorelApp app, CallAudio callAudio, TaskQueue taskQueue, int userId)
	{
		super( app, callAudio, taskQueue);
		this.userId = userId;
	}

	/** Switches the audio to communication mode for a call that rings in or was answered. */
	public void start()
	{
		AudioManager audio = (AudioManager) app.getSystemService( Context.AUDIO_SERVICE);
		audio.setMode( AudioManager.MODE_IN_COMMUNICATION);
		CallManager.getInstance().updateState();
	}

	public void setStunAddress( String address)
			throws CertServerException
	{
		VoipContext.getInstance().setMediaAddress( userId, address);
	}
}
