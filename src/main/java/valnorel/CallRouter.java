package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the voice-call audio focus while a call is active. init() is called once at start.
 */
public final class CallRouter {
	/**
	 * Null until init() runs, so getInstance() returns null before then.
	 */
	private static CallRouter instance;

	private final AudioManager audioManager;
	private boolean active;

	private CallRouter(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			// The application context is kept, so this process-wide singleton holds on to no
			// activity.
			instance = new CallRouter(context.getApplicationContext());
		}
	}

	public static CallRouter getInstance() {
		return instance;
	}

	/**
	 * Taking the focus on activation, giving it back on deactivation; repeated calls do nothing.
	 */
	public final synchronized void setActive(boolean active) {
		// Keeps request and abandon paired: focus is not requested twice without being given back
		// in between.
		if (active == this.active) {
			return;
		}
		this.active = active;
		if (active) {
			// A null listener means focus-change notices are not received; abandonAudioFocus(null)
			// below matches this null listener.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		} else {
			audioManager.abandonAudioFocus(null);
		}
	}
}
