package valnorel;

/**
 * Stands in for Google Play services' "is connected" check that ClientConnectionChecker answers.
 */
interface ConnectionCheck {
    boolean isConnected();
}
