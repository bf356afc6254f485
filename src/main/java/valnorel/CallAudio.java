package valnorel;

import android.content.Context;
import android.media.AudioManager;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Puts the audio system into call mode and back. The mode used for calls comes from the device
 * profile (DeviceProfile.getPrimaryMode).
 */
public class CallAudio {
	private final ValnorelApp app;
	private final AudioManager audioManager;

	public CallAudio(ValnorelApp app) {
		this.app = app;
		this.audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	public final void startCallAudio() {
		audioManager.setMode(app.getDeviceInfo().getPrimaryMode());
	}

	public final void stopCallAudio() {
		audioManager.setSpeakerphoneOn(false);
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}

	public final void setSpeakerOn(boolean on) {
		audioManager.setSpeakerphoneOn(on);
	}

	public final boolean isSpeakerOn() {
		return audioManager.isSpeakerphoneOn();
	}
}
