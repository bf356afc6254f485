package valnorel;

/**
 * Stands in for Google Play services' API instance held by a lifecycle fragment; released when the
 * fragment stops.
 */
interface ApiInstance {
    void release();
}
