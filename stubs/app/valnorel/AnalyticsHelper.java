package valnorel;

/**
 * Stand-in for the analytics library's screen tracker (the analytics service can't be had here):
 * it keeps which screen is being tracked and sends nothing anywhere.
 */
public final class AnalyticsHelper {
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    private String trackedScreen;

    public static AnalyticsHelper get(Object owner) {
        return INSTANCE;
    }

    public synchronized void startTracking(Object screen) {
        this.trackedScreen = screen.getClass().getSimpleName();
    }

    public synchronized void stopTracking() {
        this.trackedScreen = null;
    }
}
