/*
 * Empty package-private class with no members or behavior.
 */
package valnorel;

class PlaceholderHolder {
}
