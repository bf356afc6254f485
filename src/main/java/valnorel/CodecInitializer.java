package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Turns video off for the process when the platform cannot do video calls.
 */
public final class CodecInitializer {

	private CodecInitializer() {
	}

	public static void init(ValnorelApp app) {
		// Checked once at start; nothing here turns video back on.
		if (!Platform.isVideoSupported()) {
			app.disableVideo();
		}
	}
}
