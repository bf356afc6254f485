package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Receives the account update event (code 101, with the AccountConfig as its object) on the main
 * thread and hands it to ValnorelApp.updateAudio, which activates the call router; the account
 * widgets are redrawn with the new state.
 */
public class AppEventHandler extends Handler {
	public AppEventHandler(ValnorelApp app) {
		super(app.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			ValnorelApp.updateAudio(msg.obj);
			WidgetUtils.updateAllWidgets(ValnorelApp.getInstance());
		}
	}
}
