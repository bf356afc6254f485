package valnorel;

/**
 * Stands in for Google Play services' holder of delivered results that ApiClientImpl releases on
 * disconnect.
 */
interface ResultBuffer {
    void release();
}
