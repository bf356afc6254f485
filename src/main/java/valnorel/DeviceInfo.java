/*
 * Static helpers that read device and app details from Build and the ValnorelApp singleton,
 * returning strings for request parameter maps.
 */
package valnorel;

import android.os.Build;

import com.valnorel.android.phone.ValnorelApp;

public final class DeviceInfo {

	static String getGoogleAccounts() {
		// Account names are joined with commas, e.g. accounts a and b give "a,b".
		return StringUtils.join(GoogleAccounts.getAccountNames(ValnorelApp.getInstance()), ",");
	}

	static String getModel() {
		return Build.MODEL;
	}

	static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	static String getDeviceIdNew() {
		return ValnorelApp.getInstance().getDeviceInfo().getDeviceId();
	}

	static String getVersionName() {
		return ValnorelApp.getInstance().versionName;
	}

	static String getVersionCode() {
		return String.valueOf(ValnorelApp.getInstance().versionCode);
	}

	static String getPackageName() {
		return ValnorelApp.getInstance().getApplicationContext().getPackageName();
	}

	static String getNonce() {
		// Every call makes a new nonce through NonceStore; the reply listeners act on a reply only
		// if NonceStore still contains the nonce it echoes.
		return String.valueOf(NonceStore.generate());
	}
}
