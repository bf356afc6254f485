/*
 * Reads the device id and a display name once, at construction, and hands them out unchanged.
 */
package valnorel;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id (Settings.Secure.ANDROID_ID) and its name ("MANUFACTURER MODEL").
 */
public class DeviceIdentity {
	private final String id;
	private final String name;

	public DeviceIdentity(Context ctx) {
		String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing ANDROID_ID becomes an empty string, so getId never returns null.
		this.id = androidId == null ? "" : androidId;
		this.name = Build.MANUFACTURER + " " + Build.MODEL;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}
}
