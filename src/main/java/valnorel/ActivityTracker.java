/*
 * Decides when a new analytics session begins and sends a screenview hit each time an activity
 * starts while tracking is enabled. It counts started minus stopped activities, records when that
 * count last reached zero, and compares that gap with the session timeout on the next start. The
 * result is held in a flag that consumeNewSession reads and clears. Callbacks stay registered with
 * the analytics service only while tracking is enabled or a timeout of zero or more is set.
 */
package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks activity start/stop for automatic screenview collection.
 */
class ActivityTracker extends AnalyticsComponent implements ActivityLifecycleListener {

    /**
     * Negative means no timeout is set; this keeps the callbacks unregistered unless enabled is
     * true.
     */
    private long sessionTimeout = -1L;

    private boolean newSession;

    /**
     * Elapsed-realtime value from the services clock, written when the activity count drops to
     * zero.
     */
    private long lastStopTime;

    /**
     * Count of started minus stopped activities, never below zero.
     */
    private int activityDepth;

    private boolean enabled;

    final HitTracker tracker;

    protected ActivityTracker(HitTracker tracker, AnalyticsServices services) {
        super(services);
        this.tracker = tracker;
    }

    /**
     * Registers or unregisters the tracker's activity callbacks, depending on whether
     * screenview tracking is enabled or a non-negative session timeout is set.
     */
    private void updateTrackingState() {
        // A timeout of 0 still counts as set and keeps the callbacks registered.
        if (sessionTimeout < 0 && !enabled) {
            services.getAnalytics().unregisterActivityCallbacks(tracker.activityCallbacks);
        } else {
            services.getAnalytics().registerActivityCallbacks(tracker.activityCallbacks);
        }
    }

    /** Enables or disables screenview tracking. */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateTrackingState();
    }

    /** Sets the session timeout. */
    public final void setSessionTimeout(long sessionTimeoutMillis) {
        this.sessionTimeout = sessionTimeoutMillis;
        updateTrackingState();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activityDepth == 0) {
            // Compare with lastStopTime; if it has been a big enough gap, this is a new session.
            long now = services.getClock().elapsedRealtime();
            long millisSinceStopped = now - this.lastStopTime;
            // The gap must be at least one second: with timeout -1, a stop at 5000 and a start at
            // 5600 give 600 < 1000, so the session continues.
            long timeout = Math.max(1000L, sessionTimeout);
            boolean isNewSession = millisSinceStopped >= timeout;

            // The flag is only ever set here, never cleared, so a new session stays pending until
            // consumeNewSession takes it.
            if (isNewSession) {
                newSession = true;
            }
        }
        activityDepth++;

        if (enabled) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                tracker.applyIntentData(intent.getData());
            }

            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            // The screen name is stored on the tracker itself rather than in this hit's params, so
            // it also applies to later hits.
            tracker.set("&cd", (tracker.screenNameMapper != null)
                    ? tracker.screenNameMapper.getScreenName(activity)
                    : activity.getClass().getCanonicalName());

            String referrer = params.get("&dr");
            if (TextUtils.isEmpty(referrer)) {
                referrer = HitTracker.getReferrer(activity);
                if (!TextUtils.isEmpty(referrer)) {
                    params.put("&dr", referrer);
                }
            }

            // The hit carries the screenview type and, when found, the activity's referrer.
            tracker.send(params);
        }
    }

    /**
     * Synchronized read-and-clear, so only one caller sees true for each new session.
     */
    public final synchronized boolean consumeNewSession() {
        boolean consumed = newSession;
        newSession = false;
        return consumed;
    }

    @Override
    public final void onActivityStopped() {
        activityDepth--;
        // Clamps the count, so an extra stop with no matching start cannot push it below zero.
        activityDepth = Math.max(0, activityDepth);
        if (activityDepth == 0) {
            lastStopTime = services.getClock().elapsedRealtime();
        }
    }

    @Override
    protected final void onStartup() {}
}
