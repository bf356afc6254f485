package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Turns on call monitoring at start: the call state listener, the network watch, the screen
 * receiver and the outgoing-call and connectivity receivers.
 */
public final class CallMonitoringInitializer {

	/**
	 * Holds only the static init(); no instance is ever made.
	 */
	private CallMonitoringInitializer() {
	}

	public static void init(ValnorelApp app) {
		app.setCallMonitoring(true);
	}
}
