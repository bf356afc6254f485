/*
 * Picks one notification implementation when the class loads: one for Jelly Bean and newer, one
 * for Ice Cream Sandwich up to Jelly Bean, and a base one for older releases.
 */
package valnorel;

import android.os.Build;

public class NotificationCompatFactory {
	private static NotificationImpl implementation;

	static {
		// The newest level is tested first because a Jelly Bean device also passes the Ice Cream
		// Sandwich test.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			implementation = new NotificationImplJellyBean();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			implementation = new NotificationImplIceCream();
		} else {
			implementation = new NotificationImplBase();
		}

	}
}
