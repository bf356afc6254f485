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
	 * Compares two version strings without dots; when their lengths differ,
	 * only the leading digits of the longer one are compared.
	 */
	static boolean isNewerVersion(String currentVersion, String latestVersion) {
		boolean showUpdate = true;
		// Both strings must be digits within int range; otherwise Integer.valueOf throws
		// NumberFormatException. Equal numbers give false.
		final int currentVersionLength = currentVersion.length();
		final int serverVersionLength = latestVersion.length();
		if (currentVersionLength != serverVersionLength) {
			if (currentVersionLength > serverVersionLength) {
				// Example: current "3150", latest "32": 31 < 32, so the update is shown.
				final String curVersionSubstr = currentVersion.substring(0, serverVersionLength);
				if (Integer.valueOf(curVersionSubstr).intValue() >= Integer.valueOf(latestVersion).intValue()) {
					showUpdate = false;
				}
			} else {
				// Example: current "315", latest "3151": 315 >= 315, so no prompt.
				final String serverVersionSubstr = latestVersion.substring(0, currentVersionLength);
				if (Integer.valueOf(currentVersion).intValue() >= Integer.valueOf(serverVersionSubstr).intValue()) {
					showUpdate = false;
				}
			}
		} else if (Integer.valueOf(currentVersion).intValue() >= Integer.valueOf(latestVersion).intValue()) {
			showUpdate = false;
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
		ValnorelApp.getInstance().statsTracker.addToRequestQueue(request);
	}
}
