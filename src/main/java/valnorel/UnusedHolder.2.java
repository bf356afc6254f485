package valnorel;

/**
 * Empty.
 */
class UnusedHolder {
}
