/*
 * Declares an empty package-private class with no members.
 */
package valnorel;

class UnusedHolder {}
