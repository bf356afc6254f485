package valnorel;

import android.os.SystemClock;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for the analytics library's service locator that ActivityTracker uses: the analytics
 * instance, which keeps the registered activity callbacks, and the clock.
 */
class AnalyticsServices {
    private final Analytics analytics = new Analytics();
    private final Clock clock = new Clock();

    final Analytics getAnalytics() {
        return this.analytics;
    }

    final Clock getClock() {
        return this.clock;
    }

    /** The registered activity callbacks; registering one twice keeps one entry. */
    static final class Analytics {
        final Set<ActivityLifecycleListener> activityCallbacks = new LinkedHashSet<ActivityLifecycleListener>();

        final void registerActivityCallbacks(ActivityLifecycleListener callbacks) {
            this.activityCallbacks.add(callbacks);
        }

        final void unregisterActivityCallbacks(ActivityLifecycleListener callbacks) {
            this.activityCallbacks.remove(callbacks);
        }
    }

    /** Time since boot, which keeps counting while the device sleeps. */
    static final class Clock {
        final long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }
}
