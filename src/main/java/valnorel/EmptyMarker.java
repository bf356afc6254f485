/*
 * An empty package-private class; it declares no fields or methods.
 */
package valnorel;

class EmptyMarker
{
}
