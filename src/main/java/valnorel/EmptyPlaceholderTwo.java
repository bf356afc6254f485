/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package valnorel;

class EmptyPlaceholderTwo {}
