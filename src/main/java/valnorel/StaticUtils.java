/*
 * Declares a class with no members whose private constructor blocks instances.
 */
package valnorel;

public class StaticUtils {
	private StaticUtils() {
	}
}
