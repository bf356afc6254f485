package valnorel;

/**
 * Stands in for the analytics library's parameter names of the indexed custom values (the product
 * builders' custom metrics and dimensions).
 */
final class HitParams {
    private HitParams() {
    }

    static String customMetricKey(int index) {
        return "cm" + index;
    }

    static String customDimensionKey(int index) {
        return "cd" + index;
    }
}
