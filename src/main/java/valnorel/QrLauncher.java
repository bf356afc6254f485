package valnorel;

import android.app.Activity;
import android.content.Intent;

import com.valnorel.android.ui.About;
import com.valnorel.android.ui.AccountsActivity;

/**
 * Opens the screen behind a settings entry (ConfigActivity, by configIndex) and starts the QR
 * scan of the dialer's QR button.
 */
public final class QrLauncher {

	private QrLauncher() {
	}

	/**
	 * Indexes: 0 accounts, 7 about, 8 exit, 12 what's new, 14 translate. The other entries have no
	 * screen in this build yet and do nothing.
	 */
	public static void openConfigScreen(Activity activity, int configIndex) {
		switch (configIndex) {
			case 0:
				activity.startActivity(new Intent(activity, AccountsActivity.class));
				break;
			case 7:
				activity.startActivity(new Intent(activity, About.class));
				break;
			case 8:
				QuitServiceController.getInstance().start(activity);
				break;
			case 12:
				new WhatsNewDialog(activity).show();
				break;
			case 14:
				new TranslateDialog(activity).show();
				break;
			default:
				break;
		}
	}

	/**
	 * The QR provisioning scan; the scanner hand-over comes with the QR provisioning work.
	 */
	public static void startScan(Activity activity) {
	}
}
