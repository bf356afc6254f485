package valnorel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Receives the application events (code 101, a call or account state change) on the main thread
 * and brings the wake state in line with the current call.
 */
public class AppEventHandler extends Handler {
	private final ValnorelApp app;

	public AppEventHandler(ValnorelApp app) {
		super(Looper.getMainLooper());
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			app.updateWakeState();
		}
	}
}
