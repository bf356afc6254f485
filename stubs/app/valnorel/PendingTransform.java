package valnorel;

/**
 * Stands in for Google Play services' pending result transform that a disconnect cancels.
 */
public interface PendingTransform {
    void cancel();
}
