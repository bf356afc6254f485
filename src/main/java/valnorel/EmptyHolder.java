/*
 * Declares an empty package-private class with no declared members.
 */
package valnorel;

class EmptyHolder
{
}
