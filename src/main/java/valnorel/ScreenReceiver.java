package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Screen on/off while monitoring: with the screen off during a call the CPU is kept awake; with the
 * screen on the wake state follows the call again.
 */
public class ScreenReceiver extends BroadcastReceiver {
	private final ValnorelApp app;

	public ScreenReceiver(ValnorelApp app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			// With no call, screen off changes nothing.
			if (app.getPhoneState() != PhoneState.IDLE) {
				app.setWakeState(WakeState.PARTIAL);
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			// Screen on leaves the wake state to updateWakeState, so it follows the call again.
			app.updateWakeState();
		}
	}
}
