/*
 * Holds app-wide static configuration: feature flags, the activity classes to launch, and
 * preference keys whose set depends on platform support, all fixed when the class loads.
 * buildConfigMenuItems assembles the settings menu as a list of string maps, reading preferences
 * and the application singleton as it goes. Premium, call recording and diagnostics checks defer
 * to whether the gold product was purchased, while several other switches return constants. The
 * product methods supply the purchasable list, the restricted codec and gold ids, and map entries
 * for three products.
 */
package valnorel;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.valnorel.android.contacts.ContactsActivity;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.ui.preferences.AccountTypeChooser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AppConfig {
	/**
	 * Computed once at class load from the external storage root. The trailing slash lets file
	 * names be appended directly.
	 */
	public static final String valnorelDataDir = Environment.getExternalStorageDirectory().getPath() + "/valnorel/";
	public static final LicenseType notAvailableStatus;
	/**
	 * Thirteen slots of string resource ids for preference keys; slots the static block sets to 0
	 * carry no key.
	 */
	public static final int[] prefKeys;
	public static final Class<?> tabActivityClass;
	public static final Class<?> inCallActivityClass;
	public static int selectedIndex;
	public static int enabledCodecTextColor;
	public static final Class<?> accountTypeChooserClass;
	public static boolean isDebugBuild;
	public static boolean showTrial;
	public static String internalPassword;
	public static boolean asksForProviderAccount;
	public static boolean allowVideo;
	public static boolean allowCallRecordingFlag;
	public static boolean allowCallDiagnosticsFlag;
	public static boolean showConfigExtras;
	public static String supportPhoneNumber;
	public static final Class<?> contactsActivityClass;
	public static boolean isStartupTabSet;
	/**
	 * The dial codes that would unlock gold without a purchase, or debug mode, stay off: no code is
	 * given, and gold comes only from a purchase.
	 */
	public static boolean goldUnlockEnabled = false;
	public static String goldUnlockCode = null;
	public static boolean debugUnlockEnabled = false;
	public static String debugUnlockCode = null;

	static {
		notAvailableStatus = LicenseType.NOT_AVAILABLE;
		prefKeys = new int[13];
		prefKeys[0] = R.string.pref_key_use_specific_codec_setup;
		prefKeys[1] = 0;
		prefKeys[2] = 0;
		prefKeys[3] = 0;
		prefKeys[4] = 0;
		prefKeys[5] = 0;
		// Slots 4 and 5 get keys only when Platform reports latency reduction or resampler
		// reduction support; otherwise they stay 0.
		if (Platform.isLatencyReductionSupported()) {
			prefKeys[4] = R.string.pref_key_latency_reduction;
		}

		if (Platform.isResamplerReductionSupported()) {
			prefKeys[5] = R.string.pref_key_resampler_reduce_cpu_usage;
		}

		prefKeys[6] = R.string.pref_key_noise_suppression;
		prefKeys[7] = R.string.pref_key_latency_check;
		prefKeys[8] = R.string.pref_key_keep_alive_custom_interval;
		prefKeys[9] = R.string.pref_key_enable_ipv6;
		prefKeys[10] = R.string.pref_key_use_preconditions;
		prefKeys[12] = R.string.pref_key_global_ringtone;
		tabActivityClass = ValnorelTab.class;
		inCallActivityClass = InCallScreen.class;
		selectedIndex = 0;
		enabledCodecTextColor = -1;
		accountTypeChooserClass = AccountTypeChooser.class;
		isDebugBuild = false;
		showTrial = true;
		internalPassword = "zoasentme";
		asksForProviderAccount = true;
		allowVideo = true;
		allowCallRecordingFlag = false;
		allowCallDiagnosticsFlag = false;
		showConfigExtras = true;
		supportPhoneNumber = "5550100100";
		contactsActivityClass = ContactsActivity.class;
		isStartupTabSet = false;
	}

	/**
	 * Each entry is a map with three string values: configIndex as an identifier, the icon
	 * resource id as decimal text, and the localized label. The list order is the display order
	 * and does not follow the index numbers: 15 comes first, then 0 and 2. Video appears only on
	 * supported platforms.
	 */
	public static List<HashMap<String, String>> buildConfigMenuItems() {
		List<HashMap<String, String>> items = new ArrayList<>();
		ValnorelApp app = ValnorelApp.getInstance();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		HashMap<String, String> item;
		HashMap<String, String> advancedItem;
		HashMap<String, String> exitItem;
		HashMap<String, String> videoItem;
		HashMap<String, String> otherItem;
		HashMap<String, String> recordingItem;
		HashMap<String, String> whatsNewItem;
		HashMap<String, String> extraItem;
		item = new HashMap<>();
		item.put("configIndex", "15");
		item.put("configImageItemId", String.valueOf(R.drawable.ic_config_about));
		item.put("configTextItemId", app.getString(R.string.config_label_try_valnorel_beta));
		items.add(item);

		item = new HashMap<>();
		item.put("configIndex", "0");
		item.put("configImageItemId", String.valueOf(R.drawable.ic_config_accounts));
		item.put("configTextItemId", app.getString(R.string.config_label_accounts));
		items.add(item);
		item = new HashMap<>();
		item.put("configIndex", "2");
		item.put("configImageItemId", String.valueOf(R.drawable.ic_config_audio));
		item.put("configTextItemId", app.getString(R.string.config_label_audio));
		items.add(item);
		if (Platform.isVideoSupported()) {
			videoItem = new HashMap<>();
			videoItem.put("configIndex", "11");
			videoItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_video));
			videoItem.put("configTextItemId", app.getString(R.string.config_label_video));
			items.add(videoItem);
		}

		HashMap<String, String> connectivityItem = new HashMap<>();
		connectivityItem.put("configIndex", "3");
		connectivityItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_connectivity));
		connectivityItem.put("configTextItemId", app.getString(R.string.config_label_connectivity));
		items.add(connectivityItem);
		recordingItem = new HashMap<>();
		recordingItem.put("configIndex", "4");
		recordingItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_recording));
		recordingItem.put("configTextItemId", app.getString(R.string.call_recording));
		items.add(recordingItem);
		advancedItem = new HashMap<>();
		advancedItem.put("configIndex", "5");
		advancedItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_advanced));
		advancedItem.put("configTextItemId", app.getString(R.string.config_label_advanced));
		items.add(advancedItem);
		otherItem = new HashMap<>();
		otherItem.put("configIndex", "14");
		otherItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_translate));
		otherItem.put("configTextItemId", app.getString(R.string.pref_label_translate));
		items.add(otherItem);
		otherItem = new HashMap<>();
		otherItem.put("configIndex", "10");
		otherItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_number_rewriting));
		otherItem.put("configTextItemId", app.getString(R.string.pref_label_number_rewriting));
		items.add(otherItem);
		whatsNewItem = new HashMap<>();
		whatsNewItem.put("configIndex", "12");
		whatsNewItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_whats_new));
		whatsNewItem.put("configTextItemId", app.getString(R.string.config_label_what_is_new));
		items.add(whatsNewItem);
		// The diagnostic entry needs both showConfigExtras and the app's debug-mode flag. An
		// enabled debug log preference turns that flag on here, and this method never turns it
		// off.
		if (showConfigExtras) {
			if (preferences.getBoolean(app.getString(R.string.pref_key_enable_debug_log), false)) {
				app.setDebugModeEnabled(true);
			}

			// Checks the flag after the preference step, so a flag set earlier elsewhere also
			// shows the entry.
			if (app.isDebugModeEnabled()) {
				extraItem = new HashMap<>();
				extraItem.put("configIndex", "13");
				extraItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_diagnostic));
				extraItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_diagnostic));
				items.add(extraItem);
			}
		}

		otherItem = new HashMap<>();
		otherItem.put("configIndex", "9");
		otherItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_social));
		otherItem.put("configTextItemId", app.getString(R.string.config_label_social));
		items.add(otherItem);
		// The variable is reused here for the about entry, index 7.
		extraItem = new HashMap<>();
		extraItem.put("configIndex", "7");
		extraItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_about));
		extraItem.put("configTextItemId", app.getString(R.string.config_label_about));
		items.add(extraItem);
		exitItem = new HashMap<>();
		exitItem.put("configIndex", "8");
		exitItem.put("configImageItemId", String.valueOf(R.drawable.ic_config_exit));
		exitItem.put("configTextItemId", app.getString(R.string.config_label_exit));
		items.add(exitItem);
		return items;
	}

	/**
	 * Returns a new, empty, modifiable list on each call.
	 */
	public static List<InAppProduct> createEmptyCodecList() {
		return new ArrayList<>();
	}

	/**
	 * Holds the two codec ids and the gold product ids in a new list on each call. The codec ids
	 * and "valnorel_gold" match keys that registerCodecs adds.
	 */
	public static List<String> getRestrictedCodecNames() {
		List<String> names = new LinkedList<>();
		names.add("codec_g729");
		names.add("codec_h264");
		names.add("valnorel_gold_2");
		names.add("valnorel_gold_5");
		names.add("valnorel_gold_10");
		names.add("valnorel_gold_20");
		names.add("valnorel_gold_50");
		names.add("valnorel_gold");
		return names;
	}

	public static boolean allowsCodecSetup() {
		return true;
	}

	public static boolean hidesAdvancedMenu() {
		return false;
	}

	public static boolean showsAboutLink() {
		return true;
	}

	public static boolean isLegacyUi() {
		return false;
	}

	/**
	 * isPremiumAccount, isPremiumForRecording and isPremiumUser all return the same purchase
	 * check.
	 */
	public static boolean isPremiumAccount() {
		return ValnorelApp.getInstance().isValnorelGoldPurchased();
	}

	public static boolean canUseVideo() {
		return true;
	}

	public static boolean isPremiumForRecording() {
		return ValnorelApp.getInstance().isValnorelGoldPurchased();
	}

	public static boolean isVideoSupported() {
		return Platform.isVideoSupported();
	}

	/**
	 * The flag starts false in the static block, so the purchase decides unless other code sets
	 * the public flag.
	 */
	public static boolean allowsCallRecording() {
		ValnorelApp app = ValnorelApp.getInstance();
		return allowCallRecordingFlag || app.isValnorelGoldPurchased();
	}

	public static boolean allowsCallDiagnostics() {
		ValnorelApp app = ValnorelApp.getInstance();
		return allowCallDiagnosticsFlag || app.isValnorelGoldPurchased();
	}

	public static boolean isSocialEnabled() {
		return true;
	}

	public static boolean isPremiumUser() {
		return ValnorelApp.getInstance().isValnorelGoldPurchased();
	}

	public static String buildQrUrl() {
		// Ends with an empty qr_id parameter, so the caller appends the id. The app's version code
		// is placed in the query.
		return "https://provisioning.example/mobile_xml.php?type=2&android_version_code=" + ValnorelApp.getInstance().versionCode + "&qr_id=";
	}

	public static boolean isBetaOnly() {
		return false;
	}

	public static boolean isWhatsNewShown() {
		return true;
	}

	public static boolean hasExitOption() {
		return false;
	}

	public static boolean isOemBuild() {
		return false;
	}

	/**
	 * The purchasable products, as ProductRegistry lists them.
	 */
	public static Collection<InAppProduct> getInAppProducts() {
		// Builds a new registry on each call and returns its values.
		return new ProductRegistry().values();
	}

	/**
	 * Messages are stored by ValnorelContentProvider, which opens its database on first use, so
	 * nothing has to be loaded before a message is handed over.
	 */
	public static void ensureMessagesLoaded() {
	}

	/**
	 * Long press on 1 (voicemail) is counted like the dialer's other call events.
	 */
	public static void onVoicemailShortcut() {
		PhoneUtils.trackEvent("A Call Category", "A Voicemail Event", "A Voicemail from Dialer");
	}

	/**
	 * Adds three products under their ids. HashMap.put replaces any entry already stored under the
	 * same key.
	 */
	public static void registerCodecs(HashMap<String, InAppProduct> products) {
		products.put("codec_g729", new CodecG729Product());
		products.put("valnorel_gold", new GoldProduct());
		products.put("codec_h264", new CodecH264Product());
	}
}
