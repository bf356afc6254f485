package valnorel;

import android.content.res.Configuration;
import android.os.Build;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Checks of the platform version and device class that decide which API paths are used.
 */
public final class Platform {

	private Platform() {
	}

	/** Before Gingerbread the engine and the UTF-8 charset constants are not available. */
	public static boolean isLegacy() {
		// GINGERBREAD is API 9. isLegacyApi, isUnsupported and isRecordingRestricted all repeat
		// this check, so changing it changes all three.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isLegacyApi() {
		return isLegacy();
	}

	public static boolean isUnsupported() {
		return isLegacy();
	}

	/** Recording needs the Gingerbread audio sources. */
	public static boolean isRecordingRestricted() {
		return isLegacy();
	}

	/** AudioManager.getProperty (output sample rate, frames per buffer) exists from API 17. */
	public static boolean supportsAudioProperties() {
		// JELLY_BEAN_MR1 is API 17; both audio checks below follow it.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean isLatencyReductionSupported() {
		return supportsAudioProperties();
	}

	public static boolean isResamplerReductionSupported() {
		return supportsAudioProperties();
	}

	/** The Nexus 5 audio fix applies from KitKat, the version it shipped with. */
	public static boolean isAffectedDevice() {
		// Only the version is checked, not the device model; KITKAT is API 19.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/** Video calls need the Ice Cream Sandwich camera and codec APIs. */
	public static boolean isVideoSupported() {
		// ICE_CREAM_SANDWICH is API 14.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/** From API 17 the Wi-Fi sleep policy is a global setting that apps cannot write. */
	public static boolean isWifiSleepPolicyWritable() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean isTablet() {
		// Keeps only the size bits. LARGE and XLARGE count as a tablet, while SMALL and NORMAL do
		// not.
		int size = ValnorelApp.getContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
