/*
 * Closes the given activity along with all activities below it in the task that share its
 * affinity.
 */
package valnorel;

import android.app.Activity;

class ActivityFinisher {
	
	public static void finish(Activity activity)
	{
		activity.finishAffinity();
	}

}
