package valnorel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;

/**
 * Receives the account update event (code 101, with the AccountConfig as its object) on the main
 * thread and hands it to ValnorelApp.updateAudio, which activates the call router; the account
 * widgets are redrawn with the new state. An incoming call (code 105) rings and opens the call
 * screen.
 */
public class AppEventHandler extends Handler {
	public AppEventHandler(ValnorelApp app) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
		super(app.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			ValnorelApp.updateAudio(msg.obj);
			WidgetUtils.updateAllWidgets(ValnorelApp.getInstance());
		} else if (msg.what == 105) {
			// An incoming call (code 105, with its SipConnection): the phone rings and the call screen
			// opens to answer it.
			ValnorelApp app = ValnorelApp.getInstance();
			app.ringer.ring(app, null);
			Intent intent = new Intent(Intent.ACTION_ANSWER);
			intent.setClass(app, InCallScreen.class);
			// NEW_TASK is needed because the start comes from the application, not from an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
	}
}
