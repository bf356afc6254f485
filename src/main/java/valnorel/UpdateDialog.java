package valnorel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

/**
 * This dialog itself is showed when update is available. It has a button that
 * brings you directly to the app's page on Google Play Store or closes the
 * dialog.
 */
public class UpdateDialog extends Dialog {
	ValnorelApp app = ValnorelApp.getInstance();
	/**
	 * Static, shared by all instances: cleared once a prompt has been shown, restored by
	 * resetUpdateCheck.
	 */
	static boolean updateCheckEnabled = true;

	/** Turns off further update prompts; always returns false. */
	static boolean disableUpdateCheck() {
		updateCheckEnabled = false;
		return false;
	}

	/**
	 * Compares two dotted version strings part by part as numbers; a missing part
	 * counts as 0. Example: "1.10.0" is newer than "1.9.5", "10.0" than "2.0".
	 */
	static boolean isNewerVersion(String currentVersion, String latestVersion) {
		boolean showUpdate = false;
		// Each part must be digits within int range; otherwise Integer.valueOf throws
		// NumberFormatException. Equal versions give false.
		final String[] currentParts = currentVersion.split("\\.");
		final String[] serverParts = latestVersion.split("\\.");
		for (int i = 0; i < Math.max(currentParts.length, serverParts.length); i++) {
			final int current = i < currentParts.length ? Integer.valueOf(currentParts[i]).intValue() : 0;
			final int server = i < serverParts.length ? Integer.valueOf(serverParts[i]).intValue() : 0;
			if (current != server) {
				showUpdate = server > current;
				break;
			}
		}
		return showUpdate;
	}

	public UpdateDialog(Context context) {
		super(context);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.update_valnorel_dialog);

		Button update = (Button) this
				.findViewById(R.id.updateButton);
		Button cancel = (Button) this
				.findViewById(R.id.cancelButton);

		update.setOnClickListener(new UpdateClickListener(UpdateDialog.this, context));
		cancel.setOnClickListener(new UpdateCancelListener(UpdateDialog.this));
	}

	public static void resetUpdateCheck() {
		updateCheckEnabled = true;
	}
    public static boolean isUpdateCheckEnabled() {
        return updateCheckEnabled;
    }

	/**
	 * The result goes to UpdateCheckCallback; failures go to UpdateCheckErrorHandler, which
	 * ignores them.
	 */
	public static void checkForUpdate(Activity activity) {
		ParsedRequest<UpdateInfo> request = new ParsedRequest<>("http://updates.example/api/android-play-store-version",
				UpdateInfo.class, new UpdateCheckCallback(activity), new UpdateCheckErrorHandler());
		ValnorelApp.getInstance().networkManager.addToRequestQueue(request);
	}
}
