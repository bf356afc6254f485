/*
 * Activity base that fetches the app tracker in onCreate, then starts analytics tracking in
 * onStart and stops it in onStop, but only while the analytics preference allows it.
 */
package valnorel;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

public class AnalyticsAppCompatActivity extends BaseAppCompatActivity {

    private ValnorelApp app = ValnorelApp.getInstance();

    /**
     * Set only when onStart really started tracking, so onStop calls stopTracking just to match a
     * real start, even if the preference changes in between.
     */
    private boolean analyticsStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the shared Tracker instance.
        app.getTracker(TrackerKey.APP_TRACKER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences pref = app.getPrefs();
        // A missing preference reads as true, so tracking is on by default.
        if (pref.getBoolean(getString(R.string.pref_key_use_google_analytics), true)) {
            analyticsStarted = true;
            AnalyticsHelper.get(this).startTracking(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (analyticsStarted) {
            AnalyticsHelper.get(this).stopTracking();
            analyticsStarted = false;
        }
    }
}
