package valnorel;

import android.app.Activity;

/**
 * Stands in for the analytics library's activity lifecycle callback that ActivityTracker
 * implements: an activity became visible, or one stopped.
 */
interface ActivityLifecycleListener {
    void onActivityStarted(Activity activity);

    void onActivityStopped();
}
