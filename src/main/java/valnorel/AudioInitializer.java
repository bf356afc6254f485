package valnorel;

import android.content.Context;
import android.media.AudioManager;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Resets audio left in call mode by an earlier process (for example after a crash during a call).
 */
public final class AudioInitializer {

	private AudioInitializer() {
	}

	public static void init(ValnorelApp app) {
		AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Only a mode other than normal is reset; in normal mode the speaker setting is left
		// alone.
		if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
}
