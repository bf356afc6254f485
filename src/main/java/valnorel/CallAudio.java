package valnorel;

import android.content.Context;
import android.media.AudioManager;

import com.valnorel.android.phone.ValnorelApp;

/**
 * The application's audio component, handed to the call controller at start: it puts the audio
 * into the device profile's call mode while a call runs and switches the loudspeaker.
 */
public class CallAudio {
	final ValnorelApp app;

	public CallAudio(ValnorelApp app) {
		this.app = app;
	}

	/**
	 * Looked up on each use, not cached.
	 */
	private AudioManager audioManager() {
		return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	public void startCallAudio() {
		// The call mode comes from the device profile, not from a fixed mode.
		audioManager().setMode(app.getDeviceInfo().getPrimaryMode());
	}

	public void stopCallAudio() {
		// The loudspeaker goes off along with call mode, so a speaker choice does not outlast the
		// call.
		audioManager().setSpeakerphoneOn(false);
		audioManager().setMode(AudioManager.MODE_NORMAL);
	}

	public boolean isSpeakerOn() {
		return audioManager().isSpeakerphoneOn();
	}

	public void setSpeakerOn(boolean on) {
		audioManager().setSpeakerphoneOn(on);
	}
}
