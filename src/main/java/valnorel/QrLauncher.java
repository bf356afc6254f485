package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.ParseError;
import com.google.zxing.client.android.CaptureActivity;
import com.valnorel.android.accounts.ProvisioningConfig;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.About;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.preferences.ConfigPreferencesActivity;

import java.util.List;

/**
 * Opens the screen behind a settings entry (ConfigActivity, by configIndex) and starts the QR
 * scan of the dialer's QR button and of the Accounts screen's provider setup.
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
		// Indexes 1 and 6, and any other unlisted value, reach default and do nothing.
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
				// This screen is finished right after the quit controller is started.
				activity.finish();
				break;
			case 9:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				// The shared text embeds a store address built from this package's name.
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

	/** Request code of the QR scan; the result comes back through onScanResult. */
	public static final int REQUEST_SCAN = 4;

	/**
	 * Opens the scanner's capture screen; its result reaches the starting activity's
	 * onActivityResult, which hands it to onScanResult.
	 */
	public static void startScan(Activity activity) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.setAction("com.google.zxing.client.android.SCAN");
		// Restricts the scanner to QR codes.
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		activity.startActivityForResult(intent, REQUEST_SCAN);
	}

	/**
	 * A scanned code "<config_qr_url_scheme>:<id>" fetches the provisioning document of that id
	 * (AppConfig.buildQrUrl() + id); ProvisioningTask turns it into a new account. Other results
	 * are not the scan's and are left alone.
	 */
	public static void onScanResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Cancelled scans, other request codes and missing data return without any message.
		if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// valueOf turns a missing SCAN_RESULT into the text "null", which fails the scheme check
		// below instead of throwing. trim drops surrounding whitespace.
		Uri code = Uri.parse(String.valueOf(data.getStringExtra("SCAN_RESULT")).trim());
		String id = code.getSchemeSpecificPart();
		// The scheme must equal the resource string exactly; for example, "abc:42" gives scheme
		// abc and id 42.
		if (!activity.getString(R.string.config_qr_url_scheme).equals(code.getScheme()) || TextUtils.isEmpty(id)) {
			ToastUtils.showShortToast(R.string.toast_qr_url_not_valid);
			return;
		}
		ProvisioningTask task = new ProvisioningTask();
		// The id is URI-encoded before it is appended, so characters like / or & stay inside it.
		// The task serves as both the success and the error listener.
		new SecureRequest(AppConfig.buildQrUrl() + Uri.encode(id), ProvisioningConfig.class, task, task, activity).execute();
	}

	/**
	 * Takes the provisioning document off the main thread (its account may fetch a token):
	 * adds its account with the document's codec choices and registers it. A document of another
	 * provider only shows the mismatch message.
	 */
	static final class ProvisioningTask implements Runnable, ResponseListener<ProvisioningConfig>, ErrorListener {
		/**
		 * Toasts are posted to the main looper because run() executes on a worker thread.
		 */
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		private ProvisioningConfig config;

		@Override
		public void onResponse(ProvisioningConfig response) {
			this.config = response;
			// config is set before start(), so the new thread sees it. Each response starts its
			// own thread.
			new Thread(this, "QrProvisioning").start();
		}

		@Override
		public void onError(RequestError error) {
			DebugLogger.warn("QrLauncher", "provisioning request failed: " + error.getMessage());
			// A ParseError cause is reported as an unreadable reply; any other failure is reported
			// as no network.
			showToast(ValnorelApp.getInstance().getString(error.getCause() instanceof ParseError
					? R.string.toast_qr_general_parse_error : R.string.toast_qr_no_network_connection));
		}

		@Override
		public void run() {
			ValnorelApp app = ValnorelApp.getInstance();
			ValnorelDatabase db = ValnorelDatabase.getInstance();
			Account account;
			try {
				account = config.getAccount();
			} catch (ServerException e) {
				showToast(e.getMessage());
				return;
			} catch (Exception e) {
				PhoneUtils.logException("QrLauncher", e);
				showToast(app.getString(R.string.toast_qr_general_parse_error));
				return;
			}
			Account added;
			try {
				// The row is read back by its inserted id, so added holds what the database
				// stored.
				added = db.getAccount(db.insertAccount(account));
			} catch (SQLException e) {
				PhoneUtils.logException("QrLauncher", e);
				added = null;
			}
			// Both a failed insert and a missing row end here.
			if (added == null) {
				showToast(app.getString(R.string.toast_qr_create_account_failed));
				return;
			}
			List<CodecInfo> accountCodecs = db.getAudioCodecs(added.getAccountId());
			// Only codecs whose confId appears in the document change; the others keep their
			// stored order and state.
			for (CodecEntry provisioned : config.getCodecs()) {
				for (CodecInfo codec : accountCodecs) {
					if (codec.confId == provisioned.confId) {
						codec.order = provisioned.order;
						codec.active = provisioned.active;
						// Each match is written at once, with one update per codec.
						db.updateCodec(codec, "account_codec", "account_codec_id");
					}
				}
			}
			// Registration happens only for accounts set to register on startup. A failure is only
			// logged, and success is still reported.
			if (added.isRegisterOnStartup()) {
				try {
					app.nativeLib.registerAccount(added);
				} catch (CertServerException ce) {
					PhoneUtils.logException("QrLauncher", ce);
				}
			}
			showToast(app.getString(R.string.toast_qr_account_create_success, added.getName()));
		}

		private void showToast(final String message) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showShortToast(message);
				}
			});
		}
	}
}
