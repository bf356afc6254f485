package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * The application's audio component, handed to the call controller at start.
 */
public class CallAudio {
	final ValnorelApp app;

	public CallAudio(ValnorelApp app) {
		this.app = app;
	}
}
