/*
 * Declares an empty public interface with no methods.
 */
package valnorel;

public interface Marker3 {
}
