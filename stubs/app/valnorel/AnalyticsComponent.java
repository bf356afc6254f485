package valnorel;

/**
 * Stands in for the analytics library's component base: every component holds the shared
 * AnalyticsServices and does its own start-up work in onStartup.
 */
abstract class AnalyticsComponent {
    protected final AnalyticsServices services;

    protected AnalyticsComponent(AnalyticsServices services) {
        this.services = services;
    }

    protected abstract void onStartup();
}
