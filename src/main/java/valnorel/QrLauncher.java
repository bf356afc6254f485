package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.About;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.preferences.ConfigPreferencesActivity;

/**
 * Opens the screen behind a settings entry (ConfigActivity, by configIndex) and starts the QR
 * scan of the dialer's QR button.
 */
public final class QrLauncher {

	private QrLauncher() {
	}

	/**
	 * Indexes: 0 accounts, 2 audio, 3 connectivity, 4 call recording, 5 advanced, 7 about, 8 exit,
	 * 9 social (share the app), 10 number rewriting, 11 video, 12 what's new, 13 diagnostic,
	 * 14 translate, 15 try beta (the store's testing page).
	 */
	public static void openConfigScreen(Activity activity, int configIndex) {
		switch (configIndex) {
			case 0:
				activity.startActivity(new Intent(activity, AccountsActivity.class));
				break;
			case 2:
				openPreferences(activity, R.xml.audio_preferences, R.string.config_label_audio);
				break;
			case 3:
				openPreferences(activity, R.xml.connectivity_preference, R.string.config_label_connectivity);
				break;
			case 4:
				openPreferences(activity, R.xml.recording_preference, R.string.call_recording);
				break;
			case 5:
				openPreferences(activity, R.xml.advanced_preferences, R.string.config_label_advanced);
				break;
			case 7:
				activity.startActivity(new Intent(activity, About.class));
				break;
			case 8:
				QuitServiceController.getInstance().start(activity);
				break;
			case 9:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.social_share_text, "market://details?id=" + activity.getPackageName()));
				activity.startActivity(Intent.createChooser(share, activity.getString(R.string.config_label_social)));
				break;
			case 10:
				openPreferences(activity, R.xml.number_rewriting_preferences, R.string.pref_label_number_rewriting);
				break;
			case 11:
				openPreferences(activity, R.xml.video_preferences, R.string.config_label_video);
				break;
			case 12:
				new WhatsNewDialog(activity).show();
				break;
			case 13:
				openPreferences(activity, R.xml.diagnostic_preference, R.string.config_label_diagnostic);
				break;
			case 14:
				new TranslateDialog(activity).show();
				break;
			case 15:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps/testing/" + activity.getPackageName())));
				break;
			default:
				break;
		}
	}

	private static void openPreferences(Activity activity, int xml, int title) {
		Intent intent = new Intent(activity, ConfigPreferencesActivity.class);
		intent.putExtra(ConfigPreferencesActivity.EXTRA_XML, xml);
		intent.putExtra(ConfigPreferencesActivity.EXTRA_TITLE, activity.getString(title));
		activity.startActivity(intent);
	}

	/**
	 * The QR provisioning scan; the scanner hand-over comes with the QR provisioning work.
	 */
	public static void startScan(Activity activity) {
	}
}
