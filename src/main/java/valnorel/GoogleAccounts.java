package valnorel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.widget.Toast;

/**
 * Static helpers about the device, its Google accounts and the installed app.
 */
public final class GoogleAccounts {

	private GoogleAccounts() {
	}

	/**
	 * Names of the Google accounts on the device; empty when none can be read.
	 */
	public static String[] getAccountNames(Context context) {
		// Without permission to read accounts, the SecurityException yields an empty array.
		try {
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			String[] names = new String[accounts.length];
			for (int i = 0; i < accounts.length; i++) {
				names[i] = accounts[i].name;
			}
			return names;
		} catch (SecurityException e) {
			return new String[0];
		}
	}

	/**
	 * "Valnorel/<version name> (Android <release>; <manufacturer> <model>)".
	 */
	public static String getUserAgent(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Without package info the version is empty, giving "Valnorel/ (Android ...)".
		String version = info == null ? "" : info.versionName;
		return "Valnorel/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " "
				+ Build.MODEL + ")";
	}

	/**
	 * The package name and version code, for example "com.valnorel.android.noinapp.app:1".
	 */
	public static String getAppCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Without package info the code is 0, giving "<package>:0".
		return context.getPackageName() + ":" + (info == null ? 0 : info.versionCode);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void setThreadPriority(int priority) {
		// Applies to the calling thread and takes android.os.Process priority values.
		Process.setThreadPriority(priority);
	}

	/**
	 * Free bytes on external storage, where recordings are written.
	 */
	public static long getAvailableBytes() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Blocks times block size in longs: 1,000,000 blocks of 4096 bytes are 4,096,000,000
		// bytes, beyond the int range.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
